/*
 * Site list under data, which may be null, plus required paging info.
 */
package com.radiusnetworks.aldetor.api.model

data class GetSitesResponse(
    val data: List<Site>? = null,
    val pages: Pages
)
