/*
 * Builds the card list once order modes are available: a new linear layout manager, a layout
 * listener, a fresh HomeCardsAdapter, then a scroll to the top, an expanded app bar and the
 * header's navigation callback. It runs directly from onViewCreated or is handed to the
 * order-modes tasker. It returns Unit as a Kotlin Function0.
 */
package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.cards.HomeCardsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSetupAction implements Function0 {

    public final HomeFragment home;

    public HomeSetupAction(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final Object invoke() {
        HomeFragment fragment = this.home;
        // Reset first so that refreshCards calls made before the new list is laid out are deferred
        // to HomeLayoutListener.
        fragment.layoutReady = false;
        fragment.cardRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(fragment.context);
        fragment.layoutManager = manager;
        // Turn on item prefetching for the card list.
        manager.setItemPrefetchEnabled(true);
        LinearLayoutManager layoutManager = fragment.layoutManager;
        // Prefetches up to 15 cards when the list is nested.
        layoutManager.setInitialPrefetchItemCount(15);
        fragment.cardRecycler.setLayoutManager(layoutManager);
        // Each run adds another listener; each one only acts while layoutReady is false.
        fragment.cardRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutListener(fragment));
        // The new adapter replaces any earlier one, along with its holders and scroll indexes.
        HomeCardsAdapter adapter = fragment.cardsAdapter =
                new HomeCardsAdapter(fragment.getBaseActivity(), fragment.delegate, fragment.engageLogger);
        fragment.cardRecycler.setAdapter(adapter);
        fragment.cardRecycler.scrollTo(0, 0);
        fragment.appBarLayout.setExpanded(true);
        // Lets navigation requests from the header reach the fragment.
        fragment.obmeVoHeader.setup(new HomeNavigationCallback(fragment));
        return Unit.INSTANCE;
    }
}
