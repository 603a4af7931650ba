package app.orderhistory.card;

import android.view.View;

import app.home.cards.Card;

import com.norsarel.ao.core.model.order.HistoricalOrder;

/**
 * onClickListener to proxy the desired add-to-cart event to the presenter
 */
public final class AddToCartClickListener implements View.OnClickListener {

    /**
     * The view's ViewHolder to pass along event-related interactions
     */
    public final OrderHistoryCardViewHolder viewHolder;

    public AddToCartClickListener(OrderHistoryCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Without a bound listener the click is ignored and the button is not put into its loading
        // state.
        if (viewHolder.listener != null) {
            // set isLoading to true before passing on the action
            viewHolder.setAddToCartLoading(true);

            OrderHistoryCardArgs.OrderSubmitListener listener = viewHolder.listener;
            // The order is taken from the page currently shown, so orders and the pager must stay
            // in step or get() can throw.
            int pagerPosition = viewHolder.pager.getCurrentItem();

            final HistoricalOrder selectedOrder =
                    viewHolder.orders.get(pagerPosition);

            // The presenter must call this callback on every outcome, or the add-to-cart button
            // stays hidden behind its spinner.
            final Card.CompletionListener resetCallback = new AddToCartResetCallback(viewHolder);

            listener.submit(selectedOrder, resetCallback);
        }
    }
}
