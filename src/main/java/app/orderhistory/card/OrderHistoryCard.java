/*
 * Holds only the SubmitHandler contract, which adds blocked-checkout handling to the card
 * arguments' submit listener.
 */
package app.orderhistory.card;

import androidx.annotation.NonNull;

import app.home.cards.Card;

import com.norsarel.ao.core.model.order.HistoricalOrder;

/**
 * The order history home card's contracts.
 */
public final class OrderHistoryCard {

    /**
     * Submits an order picked on the card, and takes it over when its checkout is blocked at the
     * time found for it.
     */
    public interface SubmitHandler extends OrderHistoryCardArgs.OrderSubmitListener {
        /**
         * Both arguments are non-null; the handler receives the card's completion listener along
         * with the order.
         */
        void handleCheckoutBlocked(@NonNull HistoricalOrder order, @NonNull Card.CompletionListener completionListener);
    }
}
