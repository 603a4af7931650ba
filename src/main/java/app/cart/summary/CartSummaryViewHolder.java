/*
 * Binds the cart summary card's view. It shows the site name, an optional pickup or delivery time,
 * up to three item rows and a collapsible section holding the remaining items. Taps on either item
 * container or the show-more text toggle that section. The clear button calls the bound clear
 * callback, and the continue button swaps to a progress bar while order setup runs. bindContent
 * stores the clear callback on the holder, and the click listeners and the navigation listener
 * later read it from there.
 */
package app.cart.summary;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.di.AppUtilsKt;
import app.order.delivery.OrderSetupNavigator;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class CartSummaryViewHolder extends CardViewHolder {

    @Inject
    public ICartButler cartButler;

    @Inject
    public IMenuFormatter menuFormatter;

    @Inject
    public IMoneyFormatter moneyFormatter;

    @Inject
    public OrderSetupNavigator orderSetupCoordinator;

    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public ITimeFormatter timeFormatter;

    public static final int PLACEHOLDER_FLAG = 0;

    public CustomTextView headerLabel;
    public CustomTextView pickupTimeLabel;
    public Button clearButton;
    public Button continueButton;
    public LinearLayout itemsContainerOne;
    public LinearLayout itemsContainerTwo;
    public CustomTextView showMoreText;
    public ProgressBar progressBar;

    public CartSummaryState.ClearCartCallback clearCallback;

    /**
     * The body reads tracker and strings, so they must already be set before it runs.
     */
    public CartSummaryViewHolder(View view) {
        super(view);
        headerLabel = view.findViewById(R.id.cart_summary_card_header);
        pickupTimeLabel = view.findViewById(R.id.cart_summary_pickup_time_label);
        showMoreText = view.findViewById(R.id.cart_summary_tv_more);
        progressBar = view.findViewById(R.id.cart_summary_continue_pb);
        clearButton = view.findViewById(R.id.cart_summary_clear_cart);
        continueButton = view.findViewById(R.id.cart_summary_continue);
        itemsContainerOne = view.findViewById(R.id.cart_summary_items_container_one);
        itemsContainerTwo = view.findViewById(R.id.cart_summary_items_container_two);
        tracker.tintProgressBar(progressBar, R.color.homeCartCardContinueButtonProgress);
        tracker.setTextViewDrawable(pickupTimeLabel, R.color.homeCartCardPickupTimeIconTint, R.drawable.ic_schedule_white_24dp);

        // Both item containers and the show-more text share toggleItems, but bindContent makes
        // them clickable only when the cart has more items than fit.
        itemsContainerOne.setOnClickListener(new ItemsContainerOneClickListener(this));
        itemsContainerTwo.setOnClickListener(new ItemsContainerTwoClickListener(this));

        showMoreText.setOnClickListener(new ShowMoreClickListener(this));

        clearButton.setText(strings.get(R.string.CartCard_ClearOrderButtonTitle));
        clearButton.setOnClickListener(new ClearCartClickListener(this));

        continueButton.setText(strings.get(R.string.CartCard_ContinueButtonTitle));
        continueButton.setTextColor(tracker.getColor(R.color.homeCartCardContinueButton));
        continueButton.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    public void setupViews() {
        // Every butler and formatter that bindContent and createItemView use is fetched here from
        // the app's injector component.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.tracker = injector.provideColorsManagerProvider.get();
        this.settings = injector.provideImageLoaderProvider.get();
        this.strings = injector.provideStringsManagerProvider.get();
        this.cartButler = injector.provideCartButlerProvider.get();
        this.menuFormatter = injector.provideMenuFormatterProvider.get();
        this.moneyFormatter = injector.provideMoneyFormatterProvider.get();
        this.orderSetupCoordinator =
                AppUtilsKt.provideOrderSetupNavigationCoordinator(
                        injector.navigationCoordinatorModule);
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        this.timeFormatter = injector.provideTimeFormatterProvider.get();
    }

    @Override
    public void bindContent(CardContent newContent) {

        // The callback is stored before the early return below, so the clear and continue paths
        // always reach the current card. This cast requires the content to be a CartSummaryState.
        clearCallback = ((CartSummaryState) newContent).callback;
        Cart cart = cartButler.getCart();
        NoloSite targetSite = cartButler.getCartSite();

        // Each binding starts with the continue button showing and the progress bar hidden.
        setContinueLoading(false);

        // With no site or no cart there is nothing to show, so the owner's clear handler runs,
        // which clears the cart and removes the card from the host.
        if (targetSite == null || cart == null) {

            if (clearCallback != null) {
                clearCallback.onClear();
            }

            return;
        }

        headerLabel.setText(strings.get(R.string.CartCard_HeaderLabelTitle, targetSite.getName()));

        Calendar promiseTime = Calendar.getInstance();
        promiseTime.setTimeInMillis(cartButler.getCartPromiseTimeMillis());

        // The time row appears only when the mobile ordering type is 1 and the order is not
        // third-party delivery. Inside that case, the text key chooses between delivery and pickup
        // wording for the formatted promise time.
        if (settingsButler.getMobileOrderingType() != 1
                || cartButler.isThirdPartyDelivery()) {

            pickupTimeLabel.setVisibility(View.GONE);
        } else {
            String promiseTimeString
                    = timeFormatter.getFormattedPromiseTimeWithDateIfApplicable(promiseTime);

            int promiseTimeTextKey = cartButler.isDelivery()
                    ? R.string.Home_Screen_Cart_Card_Delivery_Time : R.string.Home_PickupLabel;
            pickupTimeLabel.setText(strings.get(promiseTimeTextKey, promiseTimeString));
            pickupTimeLabel.setVisibility(View.VISIBLE);
        }

        // For example, a five-item cart makes show-more visible and the containers clickable, puts
        // items 0–2 in container one and items 3–4 in container two. With three or fewer items,
        // container two stays empty and nothing can be toggled.
        int maxItemsToDisplay = 3;
        int cartSize = cartButler.getCartSize();
        // Visibility is decided from getCartSize, while the loops below count the cart's item
        // list.
        boolean showMoreTextShouldBeVisible = cartSize > maxItemsToDisplay;

        showMoreText.setVisibility(showMoreTextShouldBeVisible ? View.VISIBLE : View.GONE);
        itemsContainerOne.setClickable(showMoreTextShouldBeVisible);
        itemsContainerTwo.setClickable(showMoreTextShouldBeVisible);
        showMoreText.setClickable(showMoreTextShouldBeVisible);

        List<CartItem> cartItems = cart.getItemList();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Both containers are emptied first so rows from an earlier binding do not pile up.
        itemsContainerOne.removeAllViews();
        itemsContainerTwo.removeAllViews();

        for (int i = 0; i < cartItems.size() && i < maxItemsToDisplay; i++) {
            itemsContainerOne.addView(createItemView(cartItems.get(i), inflater, itemsContainerOne));
        }

        for (int i = maxItemsToDisplay; i < cartItems.size(); i++) {
            itemsContainerTwo.addView(createItemView(cartItems.get(i), inflater, itemsContainerTwo));
        }

        // The extra items start collapsed
        itemsContainerTwo.setVisibility(View.GONE);
        boolean itemsAreExpanded = itemsContainerTwo.getVisibility() == View.VISIBLE;
        showMoreText.setText(strings.get(itemsAreExpanded ? R.string.CartCard_ShowLess : R.string.CartCard_ShowMore));

        int iconId = itemsAreExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
        Drawable arrow = tracker.getTintedDrawable(iconId, R.color.homeCartCardMoreArrow);

        showMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    /**
     * Inflates one item row without attaching it, so the caller adds it with addView. The price
     * text is set only when the item has a price; a null price leaves the layout's own text.
     */
    public final View createItemView(CartItem cartItem, LayoutInflater inflater, ViewGroup container) {

        View cartItemView = inflater.inflate(R.layout.view_cart_summary_item, container, false);
        TextView nameLabel = (CustomTextView) cartItemView.findViewById(R.id.cart_item_label);
        TextView priceLabel = (CustomTextView) cartItemView.findViewById(R.id.cart_item_price_label);

        nameLabel.setText(menuFormatter.getCartItemDisplayName(cartItem, true));

        Money itemPrice = cartItem.getPrice(true);

        if (itemPrice != null) {
            priceLabel.setText(moneyFormatter.format(itemPrice));
        }

        return cartItemView;
    }

    /**
     * Shows either the continue button or the progress bar in its place. INVISIBLE keeps the
     * hidden view's space, so the card's layout does not shift. The null checks let this be called
     * even when either view is absent.
     */
    public final void setContinueLoading(boolean loading) {
        if (continueButton != null) {
            continueButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The current visibility of container two is the only record of whether the list is expanded.
     * This method flips it: expanding shows show-less text with an up arrow, and collapsing shows
     * show-more text with a down arrow.
     */
    public final void toggleItems() {
        boolean itemsAreExpanded = itemsContainerTwo.getVisibility() == View.VISIBLE;

        itemsContainerTwo.setVisibility(itemsAreExpanded ? View.GONE : View.VISIBLE);
        showMoreText.setText(strings.get(itemsAreExpanded ? R.string.CartCard_ShowMore : R.string.CartCard_ShowLess));

        // We want a different arrow to be displayed based on whether the items are expanded or not
        int iconId = itemsAreExpanded ? R.drawable.ic_arrow_down
                : R.drawable.ic_arrow_up;
        Drawable arrow = tracker.getTintedDrawable(iconId, R.color.homeCartCardMoreArrow);
        showMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }
}
