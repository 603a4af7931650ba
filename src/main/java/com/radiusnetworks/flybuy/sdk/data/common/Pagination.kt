package com.radiusnetworks.flybuy.sdk.data.common

/**
 * Current page and number of pages of a list result.
 */
data class Pagination(val current: Int, val count: Int)
