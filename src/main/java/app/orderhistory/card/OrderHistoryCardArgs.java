package app.orderhistory.card;

import androidx.annotation.NonNull;

import app.home.cards.Card;
import app.home.cards.CardContent;

import com.norsarel.ao.core.model.order.HistoricalOrder;

/**
 * Card content that carries the submit listener from the presenter to the view holder.
 */
public class OrderHistoryCardArgs extends CardContent {
    public OrderSubmitListener listener;

    public OrderHistoryCardArgs(OrderSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the order picked on the card together with the callback that ends its loading state
     */
    public interface OrderSubmitListener {
        /**
         * Implementations must eventually call completionListener, or the pressed button stays in
         * its loading state.
         */
        void submit(@NonNull final HistoricalOrder order, @NonNull final Card.CompletionListener completionListener);
    }
}
