/*
 * Lets a tap on the first item rows expand or collapse the extra items; bindContent enables it
 * only when items overflow.
 */
package app.cart.summary;

import android.view.View;

public final class ItemsContainerOneClickListener implements View.OnClickListener {

    public final CartSummaryViewHolder holder;

    public ItemsContainerOneClickListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.toggleItems();
    }
}
