/*
 * Toggles the extra cart items when the show-more text is tapped, using the holder's toggleItems.
 */
package app.cart.summary;

import android.view.View;

public final class ShowMoreClickListener implements View.OnClickListener {

    public final CartSummaryViewHolder holder;

    public ShowMoreClickListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.toggleItems();
    }
}
