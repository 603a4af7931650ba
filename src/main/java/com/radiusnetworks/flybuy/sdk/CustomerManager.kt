/*
 * Creates or updates the customer through one shared send path. That path runs the call on the API
 * worker, keeps the returned customer as current and copies its api token into FlyBuyApi for later
 * requests. A failed call leaves both unchanged and reports only the error.
 */
package com.radiusnetworks.flybuy.sdk

import aldetor.calls.AldeTorClient
import aldetor.calls.CreateCustomerCall
import aldetor.calls.UpdateCustomerCall
import com.radiusnetworks.aldetor.api.model.CreateCustomerRequest
import com.radiusnetworks.aldetor.api.model.CustomerData
import com.radiusnetworks.aldetor.api.model.CustomerResponse
import com.radiusnetworks.aldetor.api.model.UpdateCustomerRequest
import com.radiusnetworks.aldetor.api.network.common.ApiResponse
import com.radiusnetworks.flybuy.api.FlyBuyApi
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.flybuy.sdk.data.common.executeApi
import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo
import com.radiusnetworks.flybuy.sdk.data.room.domain.Customer

/**
 * The curbside-pickup customer: created once, then updated; its api token signs the later requests.
 */
class CustomerManager internal constructor() {

    /**
     * Written on the API worker thread and read from the app's threads, which is why it is
     * Volatile.
     */
    @Volatile
    var current: Customer? = null
        private set

    fun create(customerInfo: CustomerInfo, termsOfService: Boolean, ageVerification: Boolean,
               callback: ((Customer?, SdkError?) -> Unit)?) {
        val data = customerInfo.toData(termsOfService, ageVerification)
        send({ AldeTorClient.execute(CreateCustomerCall(CreateCustomerRequest(data))) }, callback)
    }

    /** The consents were given when the customer was created. */
    fun update(customerInfo: CustomerInfo, callback: ((Customer?, SdkError?) -> Unit)?) {
        val data = customerInfo.toData(true, true)
        send({ AldeTorClient.execute(UpdateCustomerCall(UpdateCustomerRequest(data))) }, callback)
    }

    private fun send(call: () -> ApiResponse<CustomerResponse>, callback: ((Customer?, SdkError?) -> Unit)?) {
        // Until configure has run there is no context, so the call is skipped and the callback
        // never runs.
        val context = FlyBuy.applicationContext ?: return
        // The customer and the token are set inside transform, which runs before the callback is
        // posted, so the callback already sees the new current customer.
        context.executeApi(call, { response ->
            response.data?.let { Customer(it) }?.also {
                current = it
                FlyBuyApi.customerApiToken = it.apiToken
            }
        }, { }, callback)
    }

    private fun CustomerInfo.toData(termsOfService: Boolean, ageVerification: Boolean) =
        CustomerData(name.orEmpty(), phone, carType, carColor, licensePlate, termsOfService, ageVerification)
}
