/*
 * Ends the quick order loading state on completion: it hides the progress bar, shows the button
 * again and makes add-to-cart clickable.
 */
package app.orderhistory.card;

import app.home.cards.Card;

/**
 * Card CompletionListener that proxies the QuickOrder's ViewHolder's loading state
 */
public final class QuickOrderResetCallback implements Card.CompletionListener {

    public final OrderHistoryCardViewHolder viewHolder;

    public QuickOrderResetCallback(OrderHistoryCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onComplete() {
        viewHolder.setQuickOrderLoading(false);
    }
}
