/*
 * Turns order setup flow events back into a deep link resolution. A navigate event becomes a
 * destination built from its initiator, with its args dropped. A notify or a cancel both resolve
 * to the launch-finished destination.
 */
package app.checkin.payment

import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.delivery.FlowStep
import com.norsarel.ao.core.ui.base.popup.Notification

internal class DeepLinkNavigationListener(
        val deepLinkHandler: DeepLinkHandler,
        val callback: DeepLinkHandler.DeepLinkCallback) : FlowStep.NavListener {

    override fun onNavigate(initiator: NavEvent, args: BaseArgs) {
        callback.onDeepLinkResolved(deepLinkHandler.navigationMapper.buildDestination(initiator, null), null)
    }

    /**
     * The notification itself is discarded; the callback always receives null.
     */
    override fun onNotify(notification: Notification?) {
        callback.onDeepLinkResolved(deepLinkHandler.navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED), null)
    }

    override fun onCancel() {
        callback.onDeepLinkResolved(deepLinkHandler.navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED), null)
    }
}
