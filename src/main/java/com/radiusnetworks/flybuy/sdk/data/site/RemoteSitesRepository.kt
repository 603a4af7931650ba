/*
 * Declares remote site fetches by circular region or by name query, each giving a page of sites or
 * an error to an optional callback.
 */
package com.radiusnetworks.flybuy.sdk.data.site

import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.aldetor.sdk.data.location.CircularRegion

internal interface RemoteSitesRepository {
    fun fetch(
        region: CircularRegion,
        page: Int? = null,
        per: Int? = null,
        callback: ((PaginatedSites?, SdkError?) -> Unit)? = null
    )
    fun fetch(
        query: String? = null,
        page: Int? = null,
        callback: ((PaginatedSites?, SdkError?) -> Unit)? = null
    )
}
