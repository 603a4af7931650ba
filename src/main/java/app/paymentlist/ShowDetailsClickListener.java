/*
 * Delete-icon handler for a saved-card row: reveals the confirmation buttons and hides the icon as
 * INVISIBLE, so it keeps its place in the row.
 */
package app.paymentlist;

import android.view.View;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final PaymentListAdapter.PaymentViewHolder holder;

    public ShowDetailsClickListener(PaymentListAdapter.PaymentViewHolder paramViewHolder) {
        this.holder = paramViewHolder;
    }

    public final void onClick(View v) {
        PaymentListAdapter.PaymentViewHolder holder = this.holder;
        holder.deleteButtonsContainer.setVisibility(View.VISIBLE);
        holder.deleteIcon.setVisibility(View.INVISIBLE);
    }
}
