/*
 * Keeps the process-wide request settings in one object and offers each endpoint as a plain
 * blocking call. The token fields start null and are filled as the SDK runs: configure sets the
 * app token and version, a created or updated customer sets its api token, and a new push token is
 * stored when it is delivered. Every method blocks its thread until the response arrives, so the
 * SDK runs them on executeApi's worker thread.
 */
package com.radiusnetworks.flybuy.api

import aldetor.calls.AldeTorClient
import aldetor.calls.ClaimOrderCall
import aldetor.calls.CreateOrderCall
import aldetor.calls.GetAppInfoCall
import aldetor.calls.GetNearbySitesCall
import aldetor.calls.GetOrdersCall
import aldetor.calls.GetSitesCall
import aldetor.calls.OrderEventCall
import com.radiusnetworks.aldetor.api.model.AppResponse
import com.radiusnetworks.aldetor.api.model.ClaimOrderRequestData
import com.radiusnetworks.aldetor.api.model.CreateOrderRequestData
import com.radiusnetworks.aldetor.api.model.GetOrdersResponse
import com.radiusnetworks.aldetor.api.model.GetSitesResponse
import com.radiusnetworks.aldetor.api.model.OrderEventRequestData
import com.radiusnetworks.aldetor.api.model.OrderResponse
import com.radiusnetworks.aldetor.api.network.common.ApiResponse

/**
 * Entry to the curbside-pickup API: the values the header interceptors send, and one blocking
 * method per endpoint the SDK uses (each runs an aldetor.calls call through AldeTorClient).
 * The base URL is read once, when AldeTorClient is first used; it is set by the app (the
 * "aldetor.baseUrl" system property, or FlyBuy.configure) before that.
 */
object FlyBuyApi {
    /**
     * Read from a system property when the object is first used, with a local default when the
     * property is not set.
     */
    var baseUrl: String = System.getProperty("aldetor.baseUrl", "http://localhost/")
    var appTokenKey: String? = null
    var appVersion: String? = null
    var customerApiToken: String? = null
    var pushToken: String? = null

    @JvmStatic
    fun getAppData(): ApiResponse<AppResponse> = AldeTorClient.execute(GetAppInfoCall.INSTANCE)

    /**
     * Searches around a point within a radius, while the overload below searches by a text query.
     */
    @JvmStatic
    fun getSites(latitude: Double, longitude: Double, radius: Float, page: Int?, per: Int?): ApiResponse<GetSitesResponse> =
        AldeTorClient.execute(GetNearbySitesCall(latitude, longitude, radius, page, per))

    /**
     * JvmOverloads also gives Java a form without per, which then passes null.
     */
    @JvmStatic
    @JvmOverloads
    fun getSites(query: String?, page: Int?, per: Int? = null): ApiResponse<GetSitesResponse> =
        AldeTorClient.execute(GetSitesCall(query, page, per))

    @JvmStatic
    fun getOrders(): ApiResponse<GetOrdersResponse> = AldeTorClient.execute(GetOrdersCall.INSTANCE)

    @JvmStatic
    fun createOrder(data: CreateOrderRequestData): ApiResponse<OrderResponse> = AldeTorClient.execute(CreateOrderCall(data))

    @JvmStatic
    fun claimOrder(code: String, data: ClaimOrderRequestData): ApiResponse<OrderResponse> = AldeTorClient.execute(ClaimOrderCall(code, data))

    /**
     * The event endpoint returns no body, so a success carries only its status.
     */
    @JvmStatic
    fun event(data: OrderEventRequestData): ApiResponse<Void> = AldeTorClient.execute(OrderEventCall(data))
}
