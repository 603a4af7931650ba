/*
 * Notification action that, when triggered, passes its stored cart items to the presenter's
 * populateCart.
 */
package app.order.delivery

import com.norsarel.ao.core.model.cart.CartItem
import com.norsarel.ao.core.ui.base.popup.Notification

class ItemsActionListener(val flow : OrderMenuPresenter, val items : ArrayList<CartItem>) : Notification.OnActionListener {
    override fun onAction() {
        flow.populateCart(items)
    }
}
