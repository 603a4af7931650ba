/*
 * Carries whether an upgrade is required, its URL and its message.
 */
package com.radiusnetworks.aldetor.sdk.data.app

data class AppUpgrade(val required: Boolean, val url: String, val message: String)
