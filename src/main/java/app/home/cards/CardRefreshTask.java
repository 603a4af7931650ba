/*
 * Brings visibleCards in line with one card after onRefreshed posts this task on the adapter's
 * handler. It inserts the card when it has content and is not shown, removes it when it has no
 * content and is shown, and otherwise notifies a change at its index. The first run also scrolls
 * the list to the top.
 */
package app.home.cards;

import app.home.HomeFragment;

// Shows, hides or updates a card in the list once it has finished loading.
public final /* synthetic */ class CardRefreshTask implements Runnable {
    public final /* synthetic */ HomeCardsAdapter adapter;
    public final /* synthetic */ Card card;
    public final /* synthetic */ int position;

    public /* synthetic */ CardRefreshTask(final HomeCardsAdapter adapter, final Card card, final int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public final void run() {
        this.card.changed = false;
        boolean contains = this.adapter.visibleCards.contains(this.card);
        // Because changed is cleared just above, show reduces to whether content is non-null.
        boolean show = this.card.content != null && !this.card.changed;
        if (!contains && show) {
            // position is the index in allCards that onRefreshed passed in, compared against
            // visible cards' positions.
            int insertIndex = this.adapter.findInsertIndex(this.position);
            this.adapter.visibleCards.add(insertIndex, this.card);
            this.adapter.notifyItemRangeInserted(insertIndex, 1);
        } else if (contains && !show) {
            int index = this.adapter.visibleCards.indexOf(this.card);
            this.adapter.visibleCards.remove(this.card);
            this.adapter.notifyItemRemoved(index);
            this.adapter.selectedIndex = -1;
        } else {
            int index = this.adapter.visibleCards.indexOf(this.card);
            if (index >= 0) {
                this.adapter.notifyItemRangeChanged(index, 1);
            }
        }
        // initialScrollDone limits the scroll to the top to the first task that runs.
        if (!this.adapter.initialScrollDone) {
            ((app.home.HomeDelegateImpl) this.adapter.host).home.cardRecycler.scrollToPosition(0);
            this.adapter.initialScrollDone = true;
        }
    }
}
