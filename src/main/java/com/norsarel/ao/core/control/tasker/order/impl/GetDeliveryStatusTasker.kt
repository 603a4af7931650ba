/*
 * Fetches the delivery status of each pending delivery order in parallel and calls a single
 * completion once all replies are in. getDeliveryStatus seeds a shared list of (order, finished)
 * pairs and enqueues one request per order. Each DeliveryStatusCallback flips its own pair to
 * finished, saves a successful result through orderButler, and invokes done when every pair is
 * finished, so failed calls count as finished too.
 */
package com.norsarel.ao.core.control.tasker.order.impl

import app.di.provideContext
import api.EngageApiDirector
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryStatusResult
import javax.inject.Inject
import nolo.callbacks.NoloCallback

class GetDeliveryStatusTasker : BaseTasker() {

    @Inject
    lateinit var orderButler: IOrderButler

    /**
     * Fills BaseTasker's shared fields and orderButler from the component; the cast throws
     * ClassCastException if the injector is any other type.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = it.provideStringsManagerProvider.get()
            orderButler = it.provideOrderButlerProvider.get()
        }
    }

    /**
     * Asks the delivery status of every pending delivery order; done runs once all calls have
     * finished, or straight away when there is none.
     */
    fun getDeliveryStatus(done: () -> Unit) {
        val deliveryOrders = orderButler.getAllPendingOrders().values.filter { it.isDelivery }
        if (deliveryOrders.isEmpty()) {
            done.invoke()
            return
        }
        // Completion tracking, e.g. orders A, B and C start as (A,false), (B,false), (C,false);
        // after A and C reply, B is still false so done waits, and B's reply makes all true and
        // fires done.
        val callStatuses = deliveryOrders.map { Pair(it, false) }.toMutableList()
        val apiClient = engageApiDirector.noloApiClient
        for (pendingOrder in deliveryOrders) {
            apiClient.controller.noloService.getDeliveryStatus(pendingOrder.site.id, pendingOrder.orderId)
                    .enqueue(NoloCallback(DeliveryStatusCallback(callStatuses, pendingOrder, done, "GET DELIVERY STATUS"), apiClient.controller))
        }
    }

    inner class DeliveryStatusCallback(private val callStatuses: MutableList<Pair<PendingOrder, Boolean>>, private val pendingOrder: PendingOrder, private val done: () -> Unit, tag: String) : EngageCallbackHandler<NoloDeliveryStatusResult>(tag) {

        override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
            //Mark this call as complete, even though it was a failure
            val pairToRemove = callStatuses.first { if (it.first == pendingOrder) true else false }
            pairToRemove.let {
                val success = Pair(it.first, true)
                callStatuses.remove(it)
                callStatuses.add(success)
                if (callStatuses.all { it.second }) {
                    //Every call has been completed, both succesful & failed
                    done.invoke()
                }
            }
            return false
        }

        override fun onSuccess(statusCode: Int, response: NoloDeliveryStatusResult?) {
            val deliveryStatusResult = response as NoloDeliveryStatusResult?
            //Mark this call as complete, and save the result of it onto the order
            val pairToRemove = callStatuses.first { if (it.first == pendingOrder) true else false }
            pairToRemove.let {
                val success = Pair(it.first, true)
                callStatuses.remove(it)
                callStatuses.add(success)
                // Only a success stores a result, and it does so before the completion check, so
                // when done fires the last order's status is already saved.
                orderButler.setDeliveryStatus(pendingOrder.orderId, deliveryStatusResult)
                if (callStatuses.all { it.second }) {
                    //Every call has been completed, both succesful & failed
                    done.invoke()
                }
            }
        }
    }
}
