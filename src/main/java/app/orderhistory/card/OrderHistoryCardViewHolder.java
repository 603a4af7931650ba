/*
 * View holder for the order history card. It shows up to five unique past orders in a swipeable
 * pager with an add-to-cart button and a quick order button. The constructor hides the quick order
 * area when the setting is off. Otherwise it sets payInStore directly, or asks the payment
 * selector, whose PaymentLoadListener later sets payInStore and refreshes the buttons. bindContent
 * takes the submit listener from the card arguments, rebuilds the pager and evaluates the first
 * page. Each page change calls updateForPosition. The click listeners use the loading setters to
 * swap a button for its progress bar while an action runs, and reset callbacks undo that swap.
 */
package app.orderhistory.card;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.custom.layout.viewpager.WrapContentViewPager;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.checkout.contract.PaymentSelector;

public class OrderHistoryCardViewHolder extends CardViewHolder {
    public static final int VIEW_TYPE = 0;

    @Inject
    public ICartButler cartButler;
    @Inject
    public PaymentSelector loadPaymentsCoordinator;
    @Inject
    public IOrderHistoryButler orderHistoryButler;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public ISiteButler siteButler;

    public OrderHistoryPagerAdapter adapter;
    public CarouselIndicator indicator;
    public WrapContentViewPager pager;
    public Button addToCartButton;
    public Button quickOrderButton;
    public ProgressBar addToCartProgress;
    public ProgressBar quickOrderProgress;
    public FrameLayout quickOrderContainer;

    public List<HistoricalOrder> orders = new ArrayList<>();

    /**
     * When false, quick order stays disabled even for an orderable site. It becomes true from the
     * pay-in-store setting or from a successful payment lookup.
     */
    public boolean payInStore;

    /**
     * Remembers the quick-order enablement from the last updateButtonStates call. This lets
     * setAddToCartLoading(false) restore the right clickability instead of always enabling quick
     * order.
     */
    private boolean quickOrderAllowed = true;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
            // During a swipe, i is the index of the leftmost visible page. The quick order button
            // is greyed out and disabled while that page's order has order mode 2, and re-enabled
            // for any other mode.
            HistoricalOrder order = orders.get(i);

            if (order.getOrderMode() == 2) {
                quickOrderButton.setEnabled(false);
                quickOrderButton.setTextColor(tracker.getColor(R.color.lightGray));
            } else {
                quickOrderButton.setEnabled(true);
                quickOrderButton.setTextColor(tracker.getColor(R.color.homeOrderHistoryCardQuickOrderButton));
            }
        }

        @Override
        public void onPageSelected(int i) {
            // Recomputes both buttons for the settled page, which can override the enablement set
            // while scrolling.
            updateForPosition(i);
            announceViewPage(pager, i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Set from the card arguments on every bind. The click listeners do nothing while it is null.
     */
    public OrderHistoryCardArgs.OrderSubmitListener listener;

    public View.OnClickListener addToCartClickListener = new AddToCartClickListener(this);

    public View.OnClickListener quickOrderClickListener = new QuickOrderClickListener(this);

    public OrderHistoryCardViewHolder(View itemView) {
        super(itemView);

        pager = (WrapContentViewPager) itemView.findViewById(R.id.card_order_history_pager);
        indicator = (CarouselIndicator) itemView.findViewById(R.id.card_order_history_pager_indicator);
        quickOrderButton = (Button) itemView.findViewById(R.id.card_order_history_quick_order_btn);
        quickOrderProgress = (ProgressBar) itemView.findViewById(R.id.card_order_history_quick_order_pb);
        addToCartButton = (Button) itemView.findViewById(R.id.card_order_history_add_to_cart_btn);
        addToCartProgress = (ProgressBar) itemView.findViewById(R.id.card_order_history_add_to_cart_pb);

        quickOrderContainer = (FrameLayout) itemView.findViewById(R.id.card_order_history_quick_order_container);

        // If quick order is disabled, the payment lookup is skipped and payInStore stays false.
        if (!settingsButler.isQuickOrderEnabled()) {
            quickOrderContainer.setVisibility(View.GONE);
        } else {
            if (settingsButler.doesCompanyUsePayInStore()) {
                payInStore = true;
            } else {
                // The lookup is asynchronous. payInStore is updated later by PaymentLoadListener,
                // which then re-runs updateForPosition for the current page.
                loadPaymentsCoordinator.selectPayment(settingsButler.companyUsesCPS(), settingsButler.companyUsesConnectedPayments(), new PaymentLoadListener(this));
            }
        }

        tracker.tintProgressBar(addToCartProgress, R.color.homeOrderHistoryCardAddToCartProgress);
        tracker.tintProgressBar(quickOrderProgress, R.color.homeOrderHistoryCardQuickOrderProgress);
    }

    @Override
    public void bindContent(CardContent cardContent) {
        // The cast assumes the content is OrderHistoryCardArgs, which is the only content
        // OrderHistoryCardPresenter creates.
        listener = ((OrderHistoryCardArgs) cardContent).listener;
        // Capped at five unique orders; the adapter below is rebuilt from this list.
        orders = orderHistoryButler.getUniqueHistoricalOrders(5);

        quickOrderButton.setText(strings.get(R.string.QuickOrderCard_QuickOrderButton));
        quickOrderButton.setTextColor(tracker.getColor(R.color.homeOrderHistoryCardQuickOrderButton));
        quickOrderButton.setOnClickListener(quickOrderClickListener);

        addToCartButton.setText(strings.get(R.string.QuickOrderCard_AddToCartButton));
        addToCartButton.setOnClickListener(addToCartClickListener);

        // The pager listener is set up only once; the adapter is rebuilt on every bind.
        boolean firstBind = adapter == null;
        {
            // A new adapter on each bind picks up the freshly fetched list. The pager is reset to
            // the first page.
            adapter = new OrderHistoryPagerAdapter(context, orders);
            pager.setAdapter(adapter);

            pager.setCurrentItem(0, true);
            // Keeps every order page alive, so swiping never re-inflates a page.
            pager.setOffscreenPageLimit(adapter.getCount());
            indicator.attachToPager(pager);
            // With zero or one order there is nothing to page through, so the indicator is hidden
            // but keeps its space.
            indicator.setVisibility(orders.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
            // Adding the listener on every bind would stack duplicate callbacks and run each page
            // change several times.
            if (firstBind) {
                pager.addOnPageChangeListener(pageChangeListener);
            }

            updateForPosition(pager.getCurrentItem());
        }
    }

    public final void updateButtonStates(boolean addToCart, boolean quickOrder) {
        // A disabled button stays visible at 20% opacity and stops taking clicks.
        addToCartButton.setAlpha(addToCart ? 1f : 0.2F);
        addToCartButton.setClickable(addToCart);

        // The container is hidden again here because updateButtonStates can run after the
        // constructor, for example from PaymentLoadListener. In that case quickOrderAllowed is
        // left unchanged.
        if (settingsButler.isQuickOrderEnabled()) {
            quickOrderButton.setAlpha(quickOrder ? 1f : 0.2F);
            quickOrderButton.setClickable(quickOrder);
            quickOrderAllowed = quickOrder;
        } else {
            quickOrderContainer.setVisibility(View.GONE);
        }
    }

    public final void setAddToCartLoading(boolean isLoading) {
        addToCartButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        addToCartProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Quick order is blocked during an add-to-cart request. Afterwards it gets back only the
        // enablement from the last button update.
        quickOrderButton.setClickable(!isLoading && quickOrderAllowed);
    }

    public final void setQuickOrderLoading(boolean isLoading) {
        quickOrderButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        quickOrderProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Blocks add-to-cart while a quick order is running and unblocks it when loading ends.
        addToCartButton.setClickable(!isLoading);
    }

    /**
     * Does nothing for an empty list. position must be a valid index into orders.
     */
    public final void updateForPosition(int position) {
        if (orders != null && !orders.isEmpty()) {
            HistoricalOrder order = orders.get(position);
            boolean isAddToCartValid = false;

            if (order != null) {
                NoloSite site = order.getSite();

                if (site != null) {
                    // Add-to-cart counts as valid only when the order has a site that is both
                    // available and supports ordering. A null order or null site leaves it false.
                    isAddToCartValid = siteButler.isSiteAvailable(site) && siteButler.doesSiteSupportOrdering(site);
                }
            }

            if (isAddToCartValid) {
                // Quick order is then enabled only if payInStore is set. For example, an orderable
                // site with no pay-in-store and no active payment gives add-to-cart on and quick
                // order off.
                updateButtonStates(true, payInStore);
            } else {
                // For an order that cannot be placed, add-to-cart falls back to whether a valid
                // cart already exists, and quick order is always off.
                updateButtonStates(
                        cartButler.hasValidCart(true),
                        false
                );
            }
        }
    }

    @Override
    public void setupViews() {
        // Fills both the base view holder fields and this card's dependencies from the Dagger
        // component. The constructor reads settingsButler and loadPaymentsCoordinator.
        DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        context = AppUtilsKt.provideContext(appComponent.engageModule);
        tracker = appComponent.provideColorsManagerProvider.get();
        settings = appComponent.provideImageLoaderProvider.get();
        strings = appComponent.provideStringsManagerProvider.get();

        cartButler = appComponent.provideCartButlerProvider.get();
        loadPaymentsCoordinator = appComponent.provideLoadPaymentsCoordinatorProvider.get();
        orderHistoryButler = appComponent.provideOrderHistoryButlerProvider.get();
        settingsButler = appComponent.provideSettingsButlerProvider.get();
        siteButler = appComponent.provideSiteButlerProvider.get();
    }
}
