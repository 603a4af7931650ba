/*
 * Starts order setup from the cart card. The continue button stays replaced by a progress bar
 * until the listener passed here reports cancel or navigation.
 */
package app.cart.summary;

import android.view.View;

public final class ContinueClickListener implements View.OnClickListener {

    public final CartSummaryViewHolder holder;

    public ContinueClickListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.setContinueLoading(true);

        holder.orderSetupCoordinator.navigateToOrderSource(-1, new CartCardNavigationListener(holder));
    }
}
