package com.radiusnetworks.aldetor.api.model

/**
 * Paging block of a list response: the current page and the number of pages.
 */
data class Pages(val current: Int, val count: Int)
