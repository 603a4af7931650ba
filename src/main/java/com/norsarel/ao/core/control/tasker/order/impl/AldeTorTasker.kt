/*
 * Registers an app order with the FlyBuy curbside-pickup SDK and keeps its customer state in step.
 * submitOrderToAldeTor creates or updates the SDK customer and hands an OrderSubmitCallback the
 * customer info, a null window, the order and onResult. refreshTokenAndSubmitOrder takes that same
 * data, creates the SDK order and stores its id and state on the PendingOrder. updateCustomerState
 * and sendOrderEvent later rely on that stored id and state.
 */
package com.norsarel.ao.core.control.tasker.order.impl

import com.google.firebase.iid.FirebaseInstanceId
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.ICustomerFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.radiusnetworks.flybuy.sdk.FlyBuy
import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.radiusnetworks.flybuy.sdk.data.room.domain.Customer
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindow
import javax.inject.Inject
import unnamed.OrderSubmitCallback

class AldeTorTasker {

    @Inject
    lateinit var orderButler: IOrderButler

    @Inject
    lateinit var customerFormatter: ICustomerFormatter

    @Inject
    lateinit var settingsButler: ISettingsButler

    /**
     * The fields are set from the component's providers at construction, so they are ready before
     * any method runs.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            orderButler = it.provideOrderButlerProvider.get()
            customerFormatter = it.provideCustomerFormatterProvider.get()
            settingsButler = it.provideSettingsButlerProvider.get()
        }
    }

    /**
     * Creates the curbside-pickup customer, or updates it, with the app customer's name and phone
     * and the vehicle details, then submits the order for it, which ends in onResult.
     */
    fun submitOrderToAldeTor(customer: com.norsarel.ao.core.model.customer.Customer?, make: CharSequence?, model: CharSequence?,
                             color: CharSequence?, pendingOrder: PendingOrder?, onResult: () -> Unit) {
        // A disabled integration or missing input skips the SDK entirely but still runs onResult.
        if (!settingsButler.isAldeTorEnabled || customer == null || pendingOrder == null) {
            onResult()
            return
        }
        val phone = customer.voicePhone?.let { customerFormatter.getInternationalPhoneNumber(it) }
        // Null vehicle parts are dropped and the rest joined by a space: make "Ford" and model
        // "Focus" give "Ford Focus", while make "Ford" alone gives "Ford".
        val customerInfo = CustomerInfo(customerFormatter.getFormattedCustomerName(customer, false), phone,
            listOfNotNull(make, model).joinToString(" ").trim(), color?.toString(), null)
        // An existing SDK customer is updated rather than created again; the callback's first
        // argument is 0 for create and 1 for update.
        if (FlyBuy.customer.current == null) {
            FlyBuy.customer.create(customerInfo, true, true, OrderSubmitCallback(0, this, customerInfo, null, pendingOrder, onResult))
        } else {
            FlyBuy.customer.update(customerInfo, OrderSubmitCallback(1, this, customerInfo, null, pendingOrder, onResult))
        }
    }

    /**
     * Every branch ends in one onResult call, whether the site lookup or order creation works or
     * not; customer is only checked for null, never read.
     */
    fun refreshTokenAndSubmitOrder(customer: Customer?, customerInfo: CustomerInfo, pickupWindow: PickupWindow?, pendingOrder: PendingOrder, onResult: () -> Unit) {
        if (customer != null) {
            // Resets the Firebase instance id; throws IOException when called on the main thread
            FirebaseInstanceId.getInstance().deleteInstanceId()
            // The first site returned for the app site id is used; an empty or null list ends
            // without creating an order.
            FlyBuy.sites.fetchAll(pendingOrder.site.id.toString()) { sites, _ ->
                if (sites != null) {
                    if (sites.isEmpty()) {
                        onResult()
                    } else {
                        FlyBuy.orders.create(sites.first().id, pendingOrder.order.orderNumber.toString(), customerInfo, pickupWindow) { aldeTorOrder, _ ->
                            if (aldeTorOrder != null) {
                                pendingOrder.aldeTorOrderId = aldeTorOrder.id
                                pendingOrder.aldeTorCustomerState = aldeTorOrder.customerState
                                onResult()
                            } else {
                                onResult()
                            }
                        }
                    }
                } else {
                    onResult()
                }
            }
        } else {
            onResult()
        }
    }

    /**
     * Does nothing until an SDK order id has been stored; the state the SDK returns then
     * overwrites the local one.
     */
    private fun sendOrderEvent(order: PendingOrder, state: CustomerState) {
        order.aldeTorOrderId?.let {
            FlyBuy.orders.event(it.toInt(), state) { aldeTorOrder, _ ->
                aldeTorOrder?.run {
                    order.aldeTorCustomerState = customerState
                }
            }
        }
    }

    fun updateCustomerState(pendingOrder: PendingOrder, customerState: CustomerState) {
        if (settingsButler.isAldeTorEnabled) {
            // The local state is set before the fetch, so it changes even when no fetched order
            // matches the stored id and nothing is sent.
            pendingOrder.aldeTorCustomerState = customerState
            FlyBuy.orders.fetch { orders, error ->
                orders?.firstOrNull { it.id == pendingOrder.aldeTorOrderId }?.let { order ->
                    when {
                        // While the SDK order is still CREATED any new state is sent; after that
                        // only EN_ROUTE is held back, e.g. remote CREATED with new EN_ROUTE sends
                        // it, but a remote order past CREATED skips EN_ROUTE and sends any other
                        // state.
                        order.customerState == CustomerState.CREATED -> {
                            sendOrderEvent(pendingOrder, customerState)
                        }
                        customerState != CustomerState.EN_ROUTE -> {
                            sendOrderEvent(pendingOrder, customerState)
                        }
                    }
                }
            }
        }
    }
}
