/*
 * Handles the cart row's popup menu. Edit marks the order details as changed and opens the combo
 * or à la carte editor for the item. Remove takes the item out of the cart. Any other menu id does
 * nothing.
 */
package app.cart.drawer

import android.view.MenuItem
import android.widget.PopupMenu
import app.navigation.NavEvent
import app.navigation.args.EditCartItemArgs
import com.norsarel.ao.core.model.cart.CartItem
import com.norsarel.ao.core.ui.menu.cart.CartDrawerItemsWidget
import com.unionjoints.engage.R

class CartItemMenuClickListener(private val itemView: CartDrawerItemView,
                                private val itemsListener: CartDrawerItemsWidget.OnMenuOptionSelectedListener,
                                private val cartItem: CartItem)
    : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart_item_edit -> {
                itemView.cartButler.setHasOrderDetailsChanged(true)

                // itemsListener must be a CartDrawerFragment.OptionsListener; any other
                // implementation makes this cast throw ClassCastException.
                val owner = (itemsListener as CartDrawerFragment.OptionsListener).owner
                val data = EditCartItemArgs(cartItem)
                // Combo items open a different edit screen than single items, and both screens
                // receive the same EditCartItemArgs.
                if (cartItem.isCombo) {
                    owner.navigateToTargetFromInitiator(NavEvent.EDIT_COMBO_ITEM_FROM_CART, data, false)
                } else {
                    owner.navigateToTargetFromInitiator(NavEvent.EDIT_A_LA_CARTE_ITEM_FROM_CART, data, false)
                }
            }
            R.id.cart_item_remove -> {
                val owner = (itemsListener as CartDrawerFragment.OptionsListener).owner
                owner.cartButler.removeItemFromCart(cartItem)
            }
        }

        return false
    }
}
