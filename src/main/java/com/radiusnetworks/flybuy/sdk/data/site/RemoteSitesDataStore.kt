package com.radiusnetworks.flybuy.sdk.data.site

import android.content.Context

import com.radiusnetworks.flybuy.api.FlyBuyApi
import com.radiusnetworks.aldetor.api.network.common.ApiSuccessResponse
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.flybuy.sdk.data.common.executeApi
import com.radiusnetworks.aldetor.sdk.data.location.CircularRegion
import com.radiusnetworks.flybuy.sdk.data.room.database.AppDatabase
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site

/**
 * Data store for fetching retail sites via the API.
 */
internal class RemoteSitesDataStore(private val applicationContext: Context) : RemoteSitesRepository {

    /**
     * Executes a request to retrieve a collection of retail sites that are near a given
     * circular region.
     *
     * @param region     Circular region.
     * @param page       Page to retrieve.
     * @param per        Number of items per page.
     * @param callback   Executes on return from the server or error.
     */
    override fun fetch(
        region: CircularRegion,
        page: Int?,
        per: Int?,
        callback: ((PaginatedSites?, SdkError?) -> Unit)?
    ) {
        // latitude, longitude and radius are read from the region.
        with(region) {
            // Near-region results are handed to the callback only and are never written to the
            // local site table.
            applicationContext.executeApi(
                { FlyBuyApi.getSites(latitude, longitude, radius, page, per) },
                { it.toPaginatedSites() },
                { },
                callback = callback
            )
        }
    }

    /**
     * Executes a request to retrieve a collection of retail sites that are filtered by an extension
     * of a search query in the name of the retail site.
     *
     * @param query      Search query.
     * @param page       Page to retrieve.
     * @param callback   Executes on return from the server or error.
     */
    override fun fetch(
        query: String?,
        page: Int?,
        callback: ((PaginatedSites?, SdkError?) -> Unit)?
    ) {
        // Unlike the region search, this search also refreshes the local site table.
        applicationContext.executeApi(
            { FlyBuyApi.getSites(query, page) },
            { it.toPaginatedSites() },
            { response ->
               if (response is ApiSuccessResponse) {
                   val database = AppDatabase.getInstance(applicationContext)
                   // Only page 1 clears the table, so later pages add to it and a new search
                   // starts fresh.
                   if (response.body.pages.current == 1) {
                       database.siteDao().deleteAll()
                   }
                   // A null data list leaves the table as it was, apart from any clearing done
                   // above.
                   val sites = response.body.data?.map {
                       Site(it)
                   }
                   sites?.also {
                       database.siteDao().insertAll(*it.toTypedArray())
                   }
               }
           },
            callback
        )
    }
}
