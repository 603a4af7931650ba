/*
 * Lets a tap on the extra-items container collapse or expand it; it is clickable only when the
 * cart holds more than three items.
 */
package app.cart.summary;

import android.view.View;

public final class ItemsContainerTwoClickListener implements View.OnClickListener {

    public final CartSummaryViewHolder holder;

    public ItemsContainerTwoClickListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.toggleItems();
    }
}
