/*
 * Picks the order mode as the first of the order-setup steps, then passes control to
 * DeliveryAddressFlow's startOrder. A stored mode the site supports is kept. Otherwise, or when
 * the stored mode is -1 or less, it tries the cart's mode, then the historical order's mode, then
 * a fixed preference for deep links, then the mode screen when several modes are supported, then
 * the only supported mode. Moving a valid cart to the only supported mode first asks the user in
 * an option pop-up, and the flow waits for its confirm or cancel action.
 */
package app.order.delivery

import android.content.Context
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject

open class OrderModeFlow : DeliveryAddressFlow() {

    /**
     * Used only to read the replacement indicator string when building the mode change message.
     */
    @Inject lateinit var context: Context

    override fun startOrder(navListener: FlowStep.NavListener) {
        // With no site result the supported list is empty, and every path then sets mode 1.
        val supportedObmeVo = orderSetupButler.getSiteResult()?.site?.supportedObmeVo ?: ArrayList()
        when {
            // Use current order mode, if valid
            orderSetupButler.getOrderMode() > -1 -> {
                // A stored mode the site supports is kept even when the cart or a deep link
                // suggests another.
                if (supportedObmeVo.contains(orderSetupButler.getOrderMode())) {
                    super.startOrder(navListener)
                } else {
                    when {
                        // The cart's mode is preferred over history only when the site supports
                        // it.
                        cartButler.hasValidCart(true) && supportedObmeVo.contains(cartButler.orderMode) -> {
                            // There IS a cart to maintain. Set order mode to cart's order mode
                            orderSetupButler.setOrderMode(cartButler.orderMode)
                            super.startOrder(navListener)
                        }
                        // The condition and the body both call getHistoricalOrder; the body sets
                        // the historical order's mode, which the condition showed is supported.
                        orderSetupButler.getHistoricalOrder()?.let { supportedObmeVo.contains(it.orderMode) } ?: false -> {
                            orderSetupButler.getHistoricalOrder()?.let {
                                orderSetupButler.setOrderMode(it.orderMode)
                                super.startOrder(navListener)
                            }
                        }
                        orderSetupButler.getDeepLinkData() != null -> {
                            // Same preference as the top-level deep link branch: for example,
                            // supported [2, 4] gives 2, and a list holding none of 1, 16, 2 or 4
                            // gives 1.
                            orderSetupButler.setOrderMode(if (supportedObmeVo.contains(1)) {
                                1
                            } else if (supportedObmeVo.contains(16)) {
                                16
                            } else if (supportedObmeVo.contains(2)) {
                                2
                            } else if (supportedObmeVo.contains(4)) {
                                4
                            } else {
                                1
                            })
                            super.startOrder(navListener)
                        }
                        supportedObmeVo.size > 1 -> {
                            // With several supported modes and nothing to reuse, the order-mode
                            // screen opens with empty args and the flow stops here.
                            navListener.onNavigate(NavEvent.START_ORDER_WITH_ORDER_MODES, BaseArgs())
                        }
                        supportedObmeVo.size == 1 -> {
                            // A valid cart here means its mode isn't supported, because otherwise
                            // the cart branch above would have matched, so the user must confirm
                            // the switch.
                            if (!cartButler.hasValidCart(true)) {
                                orderSetupButler.setOrderMode(supportedObmeVo.first())
                                super.startOrder(navListener)
                            } else {
                                // The old name comes from the cart's mode and the new name from
                                // the site's only mode; a mode other than 1, 2, 4 or 16 maps to
                                // resource id 0.
                                val oldSiteOrderMode = stringsManager.get(mapOrderModeToStringRes(cartButler.orderMode))
                                val newSiteOrderMode = stringsManager.get(mapOrderModeToStringRes(supportedObmeVo.first()))
                                val replacementIndicator = context.getString(R.string.replacement_indicator)
                                // Both calls search for the same indicator; replaceFirst fills
                                // only the first occurrence, so the second call fills the
                                // remaining one with the new mode.
                                val message = stringsManager.get(R.string.Error_ChangeSite_OrderModeNotSupported)
                                        .replaceFirst(replacementIndicator, oldSiteOrderMode)
                                        .replace(replacementIndicator, newSiteOrderMode)

                                val notification = Notification.buildFromMessage(message)
                                notification.displayType = Notification.DisplayType.OPTION_POP_UP
                                // Inside this anonymous listener the qualified super is needed to
                                // reach DeliveryAddressFlow's startOrder, and it skips this
                                // override so the mode check is not repeated.
                                notification.actionOnConfirm = object : Notification.OnActionListener {
                                    override fun onAction() {
                                        orderSetupButler.setOrderMode(supportedObmeVo.first())
                                        super@OrderModeFlow.startOrder(navListener)
                                    }
                                }
                                // Cancelling the pop-up cancels the flow through the same listener
                                // and leaves the mode unchanged.
                                notification.actionOnCancel = NavListenerCancelAction(navListener)
                                notification.confirmStringResource = R.string.Error_ChangeSite_OrderModeNotSupported_OK
                                notification.cancelStringResource = R.string.AlertView_Cancel
                                // The flow pauses here and resumes only if the user confirms the
                                // pop-up.
                                navListener.onNotify(notification.build())
                            }
                        }
                        else -> {
                            // No supported order modes, default to pick up
                            orderSetupButler.setOrderMode(1)
                            super.startOrder(navListener)
                        }

                    }
                }
            }
            // Reached when the stored mode is -1 or less; the branches from here on match the
            // fallback chain above.
            cartButler.hasValidCart(true) && supportedObmeVo.contains(cartButler.orderMode) -> {
                // There IS a cart to maintain. Set order mode to cart's order mode
                orderSetupButler.setOrderMode(cartButler.orderMode)
                super.startOrder(navListener)
            }
            orderSetupButler.getHistoricalOrder()?.let { supportedObmeVo.contains(it.orderMode) } ?: false -> {
                orderSetupButler.getHistoricalOrder()?.let {
                    orderSetupButler.setOrderMode(it.orderMode)
                    super.startOrder(navListener)
                }
            }
            orderSetupButler.getDeepLinkData() != null -> {
                // Order modes: 1 pick up, 2 delivery, 4 curbside, 16 dine in.
                // Set order mode to pick up if it's a possible option.
                // If not, use dine in
                // If not, use delivery
                // If not, use curbside
                // If not, use pick up
                orderSetupButler.setOrderMode(if (supportedObmeVo.contains(1)) {
                    1
                } else if (supportedObmeVo.contains(16)) {
                    16
                } else if (supportedObmeVo.contains(2)) {
                    2
                } else if (supportedObmeVo.contains(4)) {
                    4
                } else {
                    1
                })
                super.startOrder(navListener)
            }
            supportedObmeVo.size > 1 -> {
                navListener.onNavigate(NavEvent.START_ORDER_WITH_ORDER_MODES, BaseArgs())
            }
            supportedObmeVo.size == 1 -> {
                // Without a cart the only supported mode is taken silently; with a cart the user
                // is asked, as in the matching branch above.
                if (!cartButler.hasValidCart(true)) {
                    orderSetupButler.setOrderMode(supportedObmeVo.first())
                    super.startOrder(navListener)
                } else {
                    val oldSiteOrderMode = stringsManager.get(mapOrderModeToStringRes(cartButler.orderMode))
                    val newSiteOrderMode = stringsManager.get(mapOrderModeToStringRes(supportedObmeVo.first()))
                    val replacementIndicator = context.getString(R.string.replacement_indicator)
                    val message = stringsManager.get(R.string.Error_ChangeSite_OrderModeNotSupported)
                            .replaceFirst(replacementIndicator, oldSiteOrderMode)
                            .replace(replacementIndicator, newSiteOrderMode)

                    val notification = Notification.buildFromMessage(message)
                    notification.displayType = Notification.DisplayType.OPTION_POP_UP
                    notification.actionOnConfirm = object : Notification.OnActionListener {
                        override fun onAction() {
                            orderSetupButler.setOrderMode(supportedObmeVo.first())
                            super@OrderModeFlow.startOrder(navListener)
                        }
                    }
                    notification.actionOnCancel = NavListenerCancelAction(navListener)
                    notification.confirmStringResource = R.string.Error_ChangeSite_OrderModeNotSupported_OK
                    notification.cancelStringResource = R.string.AlertView_Cancel
                    navListener.onNotify(notification.build())
                }
            }
            else -> {
                // No supported order modes, default to pick up
                orderSetupButler.setOrderMode(1)
                super.startOrder(navListener)
            }
        }
    }

    /**
     * Maps a mode number to its display string resource for the mode change message; any other
     * value returns 0.
     */
    fun mapOrderModeToStringRes(orderMode: Int): Int {
        return when (orderMode) {
            1 -> R.string.Ordering_Order_Mode_Pick_Up
            4 -> R.string.Ordering_Order_Mode_Curbside
            2 -> R.string.Ordering_Order_Mode_Delivery
            16 -> R.string.Ordering_Order_Mode_Dine_In
            else -> 0
        }
    }
}
