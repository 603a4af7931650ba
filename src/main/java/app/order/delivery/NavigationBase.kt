/*
 * launchOrderSetup only forwards the listener to the inherited startOrder, so the flow's behaviour
 * lives in SiteNavigator.
 */
package app.order.delivery

/**
 * The order setup flow from its first step, the site: launching it runs each step in turn until
 * one of them navigates, notifies or cancels through the listener.
 */
open class NavigationBase : SiteNavigator() {

    fun launchOrderSetup(navListener: FlowStep.NavListener) {
        startOrder(navListener)
    }
}
