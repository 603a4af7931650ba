/*
 * Click handler that opens site selection through CartDrawerFragment.proceedToNavigation; the
 * widget's detailsListener must be a CartDrawerFragment.DetailsListener or the cast throws.
 */
package app.cart.drawer

import android.view.View
import app.navigation.NavEvent
import com.norsarel.ao.core.ui.menu.cart.CartDrawerDetailsWidget

class SiteSelectionClickListener(private val widget: CartDrawerDetailsWidget) : View.OnClickListener {
    override fun onClick(v: View?) {
        val owner = (widget.detailsListener as CartDrawerFragment.DetailsListener).owner
        CartDrawerFragment.proceedToNavigation(owner, NavEvent.ORDER_DETAILS_SITE_SELECTION)
    }
}
