/*
 * Groups the optional upgrade details and an optional nearby-sites feature URL.
 */
package com.radiusnetworks.aldetor.sdk.data.app

data class SdkConfig(val appUpgrade: AppUpgrade?, val nearbySitesFeatureUrl: String?)
