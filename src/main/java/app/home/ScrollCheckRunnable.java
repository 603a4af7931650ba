package app.home;

/**
 * Posted work that refreshes card visibility and then attaches the scroll listener.
 */
public final class ScrollCheckRunnable implements Runnable {

    public final HomeDelegateImpl owner;

    public ScrollCheckRunnable(HomeDelegateImpl owner) {
        this.owner = owner;
    }

    // Re-checks which cards are on screen, then listens for further scrolling.
    @Override
    public final void run() {
        // The card check runs once before the listener is attached, so cards already showing are
        // marked even if the user never scrolls.
        HomeDelegateImpl owner = this.owner;
        HomeFragment.updateCardsOnScroll(owner.home);
        HomeFragment home = owner.home;
        home.cardRecycler.addOnScrollListener(home.scrollListener);
    }
}
