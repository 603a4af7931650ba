/*
 * Fetches every page of a site search in one go and hands the joined list to the app as domain
 * sites.
 */
package com.radiusnetworks.flybuy.sdk

import com.radiusnetworks.aldetor.api.network.common.ApiErrorResponse
import com.radiusnetworks.aldetor.api.network.common.ApiSuccessResponse
import com.radiusnetworks.aldetor.api.model.GetSitesResponse
import com.radiusnetworks.flybuy.api.FlyBuyApi
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.flybuy.sdk.data.common.executeApi
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site
import com.radiusnetworks.aldetor.api.network.common.ApiResponse

/**
 * Retail sites of the curbside-pickup server.
 */
class SitesManager internal constructor() {

    /**
     * Every page of the sites matching the query, in server order.
     */
    fun fetchAll(query: String?, callback: ((List<Site>?, SdkError?) -> Unit)?) {
        val context = FlyBuy.applicationContext ?: return
        context.executeApi({ allPages(query) }, { response -> response.data.orEmpty().map { Site(it) } }, { }, callback)
    }

    /**
     * Runs on the API worker and requests page after page until a success has no next page.
     * Example: pages of 20, 20 and 5 sites take three requests and return one success of 45 sites,
     * keeping the rest of the last page's body. The first failure is returned instead, and the
     * pages already read are dropped.
     */
    private fun allPages(query: String?): ApiResponse<GetSitesResponse> {
        var response = FlyBuyApi.getSites(query, null)
        val sites = mutableListOf<com.radiusnetworks.aldetor.api.model.Site>()
        while (response is ApiSuccessResponse) {
            val body = response.body ?: break
            sites += body.data.orEmpty()
            val next = response.nextPage ?: return ApiSuccessResponse(response.code, body.copy(data = sites), response.links)
            response = FlyBuyApi.getSites(query, next)
        }
        // A success with no body also ends up here and becomes an error carrying that status.
        return response as? ApiErrorResponse ?: ApiErrorResponse(response.code, mapOf("unknown" to listOf("Empty response")))
    }
}
