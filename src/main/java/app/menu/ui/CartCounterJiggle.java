/*
 * Runnable that ends the delayed cart-count jiggle: it animates the cart icon, clears the
 * fragment's pending flag and shows the full item count, undoing the minus-one count shown when
 * the jiggle was scheduled.
 */
package app.menu.ui;

import android.view.animation.AnimationUtils;

import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public final class CartCounterJiggle implements Runnable {
	public final AbstractMenuFragment fragment;
	public final CustomTextView counterView;
	public final Cart cart;

	public CartCounterJiggle(AbstractMenuFragment fragment, CustomTextView counterView, Cart cart) {
		this.fragment = fragment;
		this.counterView = counterView;
		this.cart = cart;
	}

	@Override
	public final void run() {
		fragment.cartCounterIcon.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.jiggle));
		fragment.cartJigglePending = false;
		fragment.updateCartCount(counterView, cart, false);
	}
}
