/*
 * Sends the user to the root home screen through the details fragment's onNavigate, with no
 * arguments.
 */
package app.order.cancel

import android.view.View
import app.navigation.NavEvent

class HomeClickListener(private val orderDetails: OrderDetailsFragment2) : View.OnClickListener {
    override fun onClick(v: View?) {
        orderDetails.onNavigate(NavEvent.ROOT_HOME_SELECTED, null)
    }
}
