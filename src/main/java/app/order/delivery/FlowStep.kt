/*
 * Base of the order-setup flow steps: its init calls injectDependencies, so each subclass override
 * runs before that subclass's own property initializers.
 */
package app.order.delivery

import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.ui.base.popup.Notification

abstract class FlowStep {

    init {
        injectDependencies()
    }

    abstract fun injectDependencies()

    interface NavListener {

        fun onNavigate(navEvent: NavEvent, args: BaseArgs)
        fun onNotify(notification: Notification?)
        fun onCancel()
    }
}
