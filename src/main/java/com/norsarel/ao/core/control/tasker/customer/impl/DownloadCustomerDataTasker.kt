/*
 * Asks the customer API to download a customer's data and reports the outcome through a two-method
 * callback. The call is queued on the shared customer client inside NoloCallback, and its Void
 * body is ignored, so success only means the handler's success path ran. inject fills the base
 * tasker fields and must run before downloadCustomerData.
 */
package com.norsarel.ao.core.control.tasker.customer.impl

import app.di.provideContext
import api.EngageApiDirector
import nolo.callbacks.NoloCallback
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.customer.IDownloadCustomerDataTasker
import java.util.Objects

class DownloadCustomerDataTasker : BaseTasker(), IDownloadCustomerDataTasker {

    /**
     * customerId is sent unchanged with no blank or format check here, so the server's response
     * alone decides which callback method runs.
     */
    override fun downloadCustomerData(customerId: String, callback: IDownloadCustomerDataTasker.DownloadCustomerDataCallback) {
        val customerClient = engageApiDirector.customerClient
        val downloadCall = customerClient.api.service.downloadCustomerData(customerId)

        downloadCall.enqueue(NoloCallback(object : EngageCallbackHandler<Void>("DOWNLOAD CUSTOMER DATA") {
            override fun onSuccess(resultCode: Int, response: Void?) {
                callback.onSuccess()
            }

            override fun onFailure(resultCode: Int,
                                   errorCode: String,
                                   errorMessage: String): Boolean {
                callback.onFailure()
                // Failure is only forwarded to the callback; returning false adds no other
                // handling.
                return false
            }
        }, customerClient.api))
    }

    /**
     * Only the base tasker fields are filled, since this tasker uses no butlers.
     */
    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        context = provideContext(component.engageModule)
        Objects.requireNonNull(component.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = component.provideStringsManagerProvider.get()
    }
}
