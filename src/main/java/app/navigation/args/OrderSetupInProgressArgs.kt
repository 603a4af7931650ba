/*
 * Navigation arguments whose bundle always holds order_setup_in_progress set to true.
 */
package app.navigation.args

import app.navigation.args.base.BaseArgs

class OrderSetupInProgressArgs : BaseArgs() {
    init {
        bundle.putBoolean("order_setup_in_progress", true)
    }
}
