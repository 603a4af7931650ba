/*
 * Builds the home screen's cards from the configured card order and shows each one in a
 * RecyclerView once it has finished loading. allCards holds every card in configured order with a
 * LoadingCard last, while visibleCards holds the shown subset sorted by position; item count, view
 * types and binding read only visibleCards. Cards report back through cardCallback: onRefreshed
 * walks allCards in order past lastDoneIndex and posts a CardRefreshTask on handler for each
 * ready, changed card, and that task inserts, removes or refreshes the card in visibleCards.
 * Holders are created per view type and recorded in holders.
 */
package app.home.cards;

import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.summary.CartSummaryCard;
import app.cart.summary.CartSummaryViewHolder;
import app.home.HomeDelegate;
import app.home.HomeDelegateImpl;
import app.home.HomeFragment;
import app.home.ScrollCheckRunnable;
import app.home.cards.dynamicurl.DynamicUrlCardController;
import app.home.cards.dynamicurl.DynamicUrlCardHolder;
import app.home.cards.loading.LoadingCard;
import app.home.cards.loading.LoadingCardViewHolder;
import app.home.cards.site.SiteCardPresenter;
import app.home.cards.site.SiteCardViewHolder;
import app.home.cmicard.CmiCardPresenter;
import app.home.cmicard.CmiCardViewHolder;
import app.home.feedbackcard.FeedbackCardPresenter;
import app.home.feedbackcard.FeedbackCardViewHolder;
import app.home.pendingorder.card.PendingOrderCardController;
import app.home.pendingorder.card.PendingOrderCardViewHolder;
import app.home.signupcard.SignUpCardPresenter;
import app.home.signupcard.SignUpCardViewHolder;
import app.loyalty.offers.OffersCardController;
import app.loyalty.offers.OffersCardViewHolder;
import app.loyalty.punchcard.LoyaltyPunchCardPresenter;
import app.loyalty.punchcard.LoyaltyPunchCardViewHolder;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.orderhistory.card.OrderHistoryCardPresenter;
import app.orderhistory.card.OrderHistoryCardViewHolder;
import app.obmevo.home.ObmeVoCardPresenter;
import app.obmevo.home.ObmeVoCardViewHolder;
import ui.tableservice.TableServiceLoyaltyCard;
import ui.tableservice.TableServiceReceiptCardHolder;
import ui.twitter.TwitterCard;
import ui.twitter.TwitterCardHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class HomeCardsAdapter extends RecyclerView.Adapter<CardViewHolder> {

    /**
     * Used here only when creating the site card holder.
     */
    public final BaseActivity activity;
    /**
     * Indexes in this list are what lastDoneIndex and onRefreshed count, not card positions.
     */
    public final List<Card> allCards = new ArrayList<>();
    public final HomeDelegate host;

    /**
     * Bound to the looper of the thread that builds the adapter; posted CardRefreshTasks run there
     * later, after the current onRefreshed call returns.
     */
    public final Handler handler = new Handler();

    // Set once the list has been scrolled to the top after the first refresh
    public boolean initialScrollDone;

    // Set when a loyalty punch card holder is bound
    public boolean ordersChanged;

    // Index in allCards of the last card found done
    public int lastDoneIndex = -1;

    /**
     * Holds the most recent holder created for view type 1.
     */
    public ObmeVoCardViewHolder obmeVoHolder;

    /**
     * Reset to -1 on every card removal and on every loyalty punch card bind; nothing shown here
     * sets it to another value.
     */
    public int selectedIndex = -1;

    // Created holders by view type
    public final SparseArray<CardViewHolder> holders = new SparseArray<>();

    // Cards currently shown, ordered by position
    public final List<Card> visibleCards = new ArrayList<>();

	public final EngageLogger logger;

    /**
     * Shared by all cards. addCard, navigateToCard and showCardNotification reach the home
     * fragment by casting host to HomeDelegateImpl, so host must be that type.
     */
    public final Card.CardCallback cardCallback = new CardEvents.CardEventHandler() {

        @Override
        public final void addCard(final Card card) {
            final int position = card.position;
            // Inserts straight away, without checking ready or whether the card is already shown.
            // Example: with visible positions 2 and 14, a card at position 5 goes in at index 1,
            // and the list then scrolls to it.
            final int insertIndex = HomeCardsAdapter.this.findInsertIndex(position);

            HomeCardsAdapter.this.visibleCards.add(insertIndex, card);
            HomeCardsAdapter.this.notifyItemRangeInserted(insertIndex, 1);

            ((HomeDelegateImpl) HomeCardsAdapter.this.host).home.cardRecycler.scrollToPosition(insertIndex);
        }

        @Override
        public final void navigateToCard(final NavEvent navLocation, final BaseArgs args) {
            final BaseFragment fragment = ((HomeDelegateImpl) HomeCardsAdapter.this.host).home;

            fragment.navigateToTargetFromInitiator(navLocation, args, false);
        }

        @Override
        public final void showCardNotification(final Notification notification) {
            final HomeFragment fragment = ((HomeDelegateImpl) HomeCardsAdapter.this.host).home;

            fragment.showNotification(notification, false, fragment.toolbar, false);
        }

        // Walks the cards in order and handles each one that is done, stopping at the first that is not
        @Override
        public final void onRefreshed() {
            HomeCardsAdapter.this.logger.v("HomeCardsAdapter", "onRefreshed");

            // Starting after lastDoneIndex skips cards handled by earlier calls; at -1 the walk
            // begins at card 0.
            final int size = HomeCardsAdapter.this.allCards.size();
            int index = HomeCardsAdapter.this.lastDoneIndex;

            while (++index < size) {
                final Card card = HomeCardsAdapter.this.allCards.get(index);

                // Stops at the first card that is not ready, so later ready cards wait. Example:
                // cards 0 and 2 ready, card 1 not: this call handles card 0 and stops with
                // lastDoneIndex 0; once card 1 becomes ready and calls onRefreshed, cards 1 and 2
                // are handled.
                if (!card.ready) break;

                HomeCardsAdapter.this.logger.v("HomeCardsAdapter", "cardCreator " + index + " isDone");

                // markReady clears changed, so such a card counts as done without any list update.
                if (card.changed) {
                    // Posting moves the list changes and notify calls out of this callback; the
                    // allCards index is passed as the task's position.
                    HomeCardsAdapter.this.handler.post(new CardRefreshTask(HomeCardsAdapter.this, card, index));
                }

                // Advanced for every ready card, changed or not, so no card is handled twice.
                HomeCardsAdapter.this.lastDoneIndex = index;

                // The loading card is last, so all cards are done
                if (card instanceof LoadingCard) {
                    HomeCardsAdapter.this.logger.v("HomeCardsAdapter", "all cards refreshed");
                    final HomeDelegateImpl delegate = (HomeDelegateImpl) HomeCardsAdapter.this.host;
                    delegate.home.handler.postDelayed(new ScrollCheckRunnable(delegate), 1000L);
                }
            }
        }

        @Override
        public final void removeCard(final Card card) {
            // Cards that are not shown are ignored; the index is read before removal so
            // notifyItemRemoved receives the old slot.
            if (HomeCardsAdapter.this.visibleCards.contains(card)) {
                final int index = visibleCards.indexOf(card);

                HomeCardsAdapter.this.visibleCards.remove(card);

                HomeCardsAdapter.this.notifyItemRemoved(index);
                HomeCardsAdapter.this.selectedIndex=-1;
            }
        }

    };

    /**
     * The field initializer pulls the butler from the component provider; it runs before the
     * constructor body, which reads it at once.
     */
    @Inject
    public ISettingsButler settingsButler = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSettingsButlerProvider
            .get();

    public HomeCardsAdapter(final BaseActivity activity, final HomeDelegate host, final EngageLogger logger) {
        this.activity=activity;
        this.host=host;
        this.logger=logger;

        // Each card gets its index in the configured order as its position
        final LinkedList<String> homeCardsOrder = settingsButler.getHomeCardsOrder();
        // Unknown names add nothing, but i still advances, so positions can have gaps. Example:
        // the order SIGN_UP_CARD, an unknown name, OFFERS_CARD gives cards at positions 0 and 2. A
        // name listed twice creates two cards.
        for (int i = 0; i < homeCardsOrder.size(); i++) {
            switch (homeCardsOrder.get(i)) {
                case "SIGN_UP_CARD":
                    allCards.add(new SignUpCardPresenter(i));
                break;
                case "LOYALTY_PUNCH_CARD":
                    allCards.add(new LoyaltyPunchCardPresenter(i));
                break;
                case "CART_SUMMARY_CARD":
                    allCards.add(new CartSummaryCard(i));
                break;
                case "TABLE_SERVICE_RECEIPT_CARD":
                    allCards.add(new TableServiceLoyaltyCard(i));
                break;
                case "ORDER_HISTORY_CARD":
                    allCards.add(new OrderHistoryCardPresenter(i));
                break;
                case "SITE_INFO_CARD":
                    allCards.add(new SiteCardPresenter(i));
                break;
                case "TWITTER_FEED_CARD":
                    allCards.add(new TwitterCard(i));
                break;
                case "FEEDBACK_CARD":
                    allCards.add(new FeedbackCardPresenter(i));
                break;
                case "OFFERS_CARD":
                    allCards.add(new OffersCardController(i));
                break;
                case "ORDER_MODES_CARD":
                    allCards.add(new ObmeVoCardPresenter(i));
                break;
                case "CMI_CARD":
                    allCards.add(new CmiCardPresenter(i));
                break;
                case "PENDING_ORDER_CARD":
                    allCards.add(new PendingOrderCardController(i));
                break;
                case "DYNAMIC_URL_CARD":
                    allCards.add(new DynamicUrlCardController(i));
                break;
                default:
                    break;
            }
        }
        // With position 14, findInsertIndex places cards below that position before it, while a
        // card at exactly 14 goes after it.
        final LoadingCard loadingCard = new LoadingCard(14);

        this.allCards.add(loadingCard);
        // The loading card is the only card shown from the start, and as the last entry in
        // allCards it is the last one onRefreshed reaches.
        this.visibleCards.add(loadingCard);

    }

    @Override
    public int getItemCount() {
        return this.visibleCards.size();
    }

    @Override
    public int getItemViewType(int n) {
        // Returns -1 for a position past the end of visibleCards.
        return n >= this.visibleCards.size() ? -1 : this.visibleCards.get(n).getViewType();
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int n) {
        this.logger.v("HomeCardsAdapter", "onBind position " + n);
        Card card = this.visibleCards.get(n);
        CardContent content = card.content;
        // Binding is skipped when the holder already has the same content object, so repeated
        // binds of unchanged content do nothing. Null content is stored but never passed to
        // bindContent, which leaves the views as they were.
        if (holder.content != content) {
            holder.content = content;
            if (content != null) {
                holder.bindContent(content);
            }
        }

        // Runs on every bind of this holder type, even when the content is unchanged.
        if (holder instanceof LoyaltyPunchCardViewHolder) {
            this.ordersChanged = true;
            this.selectedIndex=-1;
        }

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        this.logger.v("HomeCardsAdapter", "cardType " + n + " onCreateViewHolder");
        CardViewHolder cardViewHolder = null;

        // Holders exist for view types 0 to 12 and 14; for any other type cardViewHolder stays
        // null.
        switch(n) {
            case 0:
                cardViewHolder = new DynamicUrlCardHolder(CardViewHolder.inflateView(parent, R.layout.card_dynamic_url));
                break;
            case 1:
                // Also kept in obmeVoHolder, replacing any holder stored there earlier.
                cardViewHolder = this.obmeVoHolder = new ObmeVoCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_order_modes));
                break;
            case 2:
                cardViewHolder = new OffersCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_offers));
                break;
            case 3:
                cardViewHolder = new SignUpCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_sign_up));
                break;
            case 4:
                cardViewHolder = new CmiCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_cmi));
                break;
            case 5:
                cardViewHolder = new FeedbackCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_feedback));
                break;
            case 6:
                cardViewHolder = new PendingOrderCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_pending_order));
                break;
            case 7:
                cardViewHolder = new TableServiceReceiptCardHolder(CardViewHolder.inflateView(parent, R.layout.card_table_service_receipt));
                break;
            case 8:
                cardViewHolder = new CartSummaryViewHolder(CardViewHolder.inflateView(parent, R.layout.card_cart_summary));
                break;
            case 9:
                cardViewHolder = new OrderHistoryCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_order_history));
                break;
            case 10:
                cardViewHolder = new LoyaltyPunchCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_loyalty_punch_card));
                break;
            case 11:
                cardViewHolder = new SiteCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_site_info), this.activity);
                break;
            case 12:
                cardViewHolder = new TwitterCardHolder(CardViewHolder.inflateView(parent, R.layout.card_twitter_feed));
                break;
            case 14:
                cardViewHolder = new LoadingCardViewHolder(CardViewHolder.inflateView(parent, R.layout.card_loading));
                break;
        }

        // holders keeps only the latest holder for each view type; a later holder of the same type
        // replaces the earlier one.
        this.holders.put(n, cardViewHolder);
        return cardViewHolder;
    }

    // Index of the first visible card with a greater position, or the end of the list
    public final int findInsertIndex(final int n) {
        // size doubles as the result: it drops to the first index whose position is greater than
        // n, or else stays the list length. Example: with positions 0, 3 and 14 and n of 3, the
        // result is 2, so ties go after cards already shown.
        int size = this.visibleCards.size();
        for (int i = 0; i < size; ++i) {
            if (this.visibleCards.get(i).position > n) {
                size = i;
                break;
            }
        }
        return size;
    }

}
