/*
 * Cancel handler for a saved-card row: collapses the row's delete-confirmation buttons and shows
 * its delete icon again, undoing what ShowDetailsClickListener does.
 */
package app.paymentlist;

import android.view.View;

public final class HideDetailsClickListener implements View.OnClickListener {
    public final PaymentListAdapter.PaymentViewHolder holder;

    public HideDetailsClickListener(PaymentListAdapter.PaymentViewHolder paramViewHolder) {
        this.holder = paramViewHolder;
    }

    public final void onClick(View v) {
        PaymentListAdapter.PaymentViewHolder holder = this.holder;
        holder.deleteButtonsContainer.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.VISIBLE);
    }
}
