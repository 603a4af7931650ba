/*
 * Notification action for an order that was already placed: while the fragment still has an
 * activity, it clears the cart, navigates with CTT_ORDER_ALREADY_PLACED and then finishes that
 * activity.
 */
package app.checkout.tip;

import android.app.Activity;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;

public final class CartAlreadyPlacedListener implements Notification.OnActionListener {
    public final OrderCheckoutFragment fragment;

    public CartAlreadyPlacedListener(OrderCheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onAction() {
        OrderCheckoutFragment fragment = this.fragment;
        final Activity activity = fragment.getBaseActivity();

        // A detached fragment has no activity, so in that case the action does nothing.
        if (activity != null) {
            fragment.cartButler.clearCart();
            fragment.navigateToTargetFromInitiator(NavEvent.CTT_ORDER_ALREADY_PLACED, null, true);
            activity.finish();
        }
    }
}
