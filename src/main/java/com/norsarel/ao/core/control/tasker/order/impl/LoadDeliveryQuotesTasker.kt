/*
 * Requests delivery quotes for the current cart's delivery address and reports the outcome through
 * two callbacks. The request carries the cart's site, address and subtotal, and a usable reply is
 * stored in orderButler before onSuccess runs. A missing address, a failed call or a reply without
 * quotes all end in onFailure with the same notification.
 */
package com.norsarel.ao.core.control.tasker.order.impl

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryInfo
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuotes
import com.unionjoints.engage.R
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoadDeliveryQuotesTasker : BaseTasker(), ILoadDeliveryQuotesTasker {

    @Inject
    lateinit var cartButler: ICartButler

    @Inject
    lateinit var orderButler: IOrderButler

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = it.provideStringsManagerProvider.get()
            cartButler = it.provideCartButlerProvider.get()
            orderButler = it.provideOrderButlerProvider.get()
        }
    }

    /**
     * Built once per instance and passed to onFailure on every failure path, so all callers
     * receive the same object.
     */
    val notification = Notification.Builder(R.string.Error_GetQuotes_NoQuotes).build()

    override fun loadDeliveryQuotes(onSuccess: (NoloDeliveryQuotes) -> (Unit), onFailure: (Notification) -> (Unit)) {
        val noloDeliveryAddress = cartButler.deliveryLocation?.getNoloDeliveryAddress()

        noloDeliveryAddress?.let {
            // A missing cart or subtotal is sent as BigDecimal.ZERO instead of stopping the
            // request.
            val deliveryInfo = NoloDeliveryInfo(cartButler.cartSiteId, noloDeliveryAddress, cartButler.cart?.subtotal?.value ?: BigDecimal.ZERO,0, null)
            engageApiDirector.api.loadDeliveryQuotes(deliveryInfo, object : EngageCallbackHandler<Any>("LOAD DELIVERY QUOTES") {

                override fun onSuccess(statusCode: Int, response: Any?) {
                    val deliveryQuotes = response as NoloDeliveryQuotes?
                    if (deliveryQuotes?.quotes != null) {
                        orderButler.setDeliveryQuotes(deliveryQuotes.quotes)
                        onSuccess.invoke(deliveryQuotes)
                    } else {
                        onFailure.invoke(notification)
                    }
                }

                override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
                    onFailure.invoke(notification)
                    return false
                }
            })
        }?: run {
            // Without a delivery address no request is made and onFailure runs at once.
            onFailure.invoke(notification)
        }
    }
}
