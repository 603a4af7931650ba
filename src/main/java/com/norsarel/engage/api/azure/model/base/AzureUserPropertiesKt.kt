/*
 * Constant used as the default Format value in AzureUserProperties.
 */
package com.norsarel.engage.api.azure.model.base

const val FORMAT = "JSON"
