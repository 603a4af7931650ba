package app.order.delivery

import com.norsarel.ao.core.control.butler.impl.OrderSetupButler
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.order.HistoricalOrder
import app.order.delivery.FlowStep.NavListener

/**
 * Navigation events related to the Order Setup flow.
 */
open class OrderSetupNavigator : NavigationBase() {

    /**
     * The default of -1 makes navigateToOrderSetup reset the setup state and store -1 as the
     * source.
     */
    fun navigateToOrderSource(orderSource: Int = -1, navListener: NavListener) {
        navigateToOrderSetup(orderSource = orderSource, navListener = navListener)
    }

    /**
     * Prepare for order setup and launch the order setup activity.
     *
     * @param orderSource the source of the order
     * @param orderMode the mode of the order; if -1 then use the current mode
     * @param useExistingSource if true then trust the existing orderSource value, don't reset
     */
    fun navigateToOrderSetup(
            orderSource: Int = -1,
            selectedSiteId: Int = -1,
            historicalOrder: HistoricalOrder? = null,
            itemDeepLinkData: OrderSetupButler.ItemDeepLinkData? = null,
            useExistingSource: Boolean? = null,
            orderMode: Int = -1,
            address: CustomerAddress? = null,
            navListener: NavListener) {

        // The setup state is kept only when useExistingSource is true and a source is already set;
        // a null flag, false, or a source of -1 resets all setup state first.
        if (useExistingSource == null ||
                !useExistingSource ||
                orderSetupButler.getOrderSource() == -1) {
            orderSetupButler.reset()
            orderSetupButler.setOrderSource(orderSource)
        }

        // Each -1 or null argument leaves the current value in place, so a call only overrides the
        // fields it passes.
        if (selectedSiteId != -1) {
            orderSetupButler.setSelectedSiteId(selectedSiteId)
        }

        if (orderMode != -1) {
            orderSetupButler.setOrderMode(orderMode)
        }

        if (historicalOrder != null) {
            orderSetupButler.setHistoricalOrder(historicalOrder)
        }

        if (itemDeepLinkData != null) {
            orderSetupButler.setItemDeepLinkData(itemDeepLinkData)
        }

        if (address != null) {
            orderSetupButler.setDeliveryLocation(address)
        }
        launchOrderSetup(navListener)
    }
}
