/*
 * Retrofit interface that POSTs a batch of events to the messages path of the named event hub and
 * expects no response body.
 */
package com.norsarel.engage.api.azure

import com.norsarel.engage.api.azure.model.AzureEventRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AzureApiInterface {

    /**
     * The eventHub string is substituted into the path, so "orders" posts to "orders/messages".
     */
    @POST("{eventHub}/messages")
    fun sendEvents(@Path("eventHub")
                   eventHub: String,
                   @Body
                   eventRequests: List<AzureEventRequest>): Call<Void>
}
