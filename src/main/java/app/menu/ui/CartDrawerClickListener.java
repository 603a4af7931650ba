/*
 * Click handler for the cart action view that toggles the activity's cart drawer, doing nothing
 * when the drawer manager returns no drawer.
 */
package app.menu.ui;

import android.view.View;

import app.cart.drawer.CartDrawerFragment;

import com.norsarel.ao.core.ui.menu.MenuActivity;

public final class CartDrawerClickListener implements View.OnClickListener {
	public final AbstractMenuFragment fragment;

	public CartDrawerClickListener(AbstractMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		CartDrawerFragment cartDrawer = ((MenuActivity) fragment.getBaseActivity()).cartDrawerManager.getCartDrawer();
		if (cartDrawer != null) {
			cartDrawer.toggleDrawer();
		}
	}
}
