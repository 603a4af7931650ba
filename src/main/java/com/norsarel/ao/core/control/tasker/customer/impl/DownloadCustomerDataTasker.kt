package com.norsarel.ao.core.control.tasker.customer.impl

import app.di.provideContext
import app.ordering.client.core.control.account.payment.PaymentCallbacks
import api.EngageApiDirector
import nolo.callbacks.NoloCallback
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.customer.IDownloadCustomerDataTasker
import java.util.Objects

class DownloadCustomerDataTasker : BaseTasker(), IDownloadCustomerDataTasker {

    override fun downloadCustomerData(customerId: String, callback: IDownloadCustomerDataTasker.DownloadCustomerDataCallback) {
        val customerClient = engageApiDirector.customerClient
        val downloadCall = customerClient.api.service.downloadCustomerData(customerId)

        // The callback interface declares no methods; its only implementation is notified directly
        downloadCall.enqueue(NoloCallback(object : EngageCallbackHandler("DOWNLOAD CUSTOMER DATA") {
            // Assumes the callback is a PaymentCallbacks.Listener; any other implementation throws
            // ClassCastException here.
            override fun onSuccess(resultCode: Int, response: Any?) {
                (callback as PaymentCallbacks.Listener).owner.listener.onSuccess()
            }

            override fun onFailure(resultCode: Int,
                                   errorCode: String,
                                   errorMessage: String): Boolean {
                (callback as PaymentCallbacks.Listener).owner.listener.onFailure()
                // Failure is only forwarded to the owner's listener; returning false adds no other
                // handling.
                return false
            }
        }, customerClient.api))
    }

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
