/*
 * Ends the add-to-cart loading state on completion: it hides the progress bar, shows the button
 * again and lets quick order be clicked if the last button update allowed it.
 */
package app.orderhistory.card;

import app.home.cards.Card;

/**
 * Card CompletionListener that proxies the AddToCart's ViewHolder's loading state
 */
public final class AddToCartResetCallback implements Card.CompletionListener {

    public final OrderHistoryCardViewHolder viewHolder;

    public AddToCartResetCallback(OrderHistoryCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onComplete() {
        viewHolder.setAddToCartLoading(false);
    }
}
