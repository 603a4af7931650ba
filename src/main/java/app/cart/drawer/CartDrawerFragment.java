/*
 * A fragment that drives the checkout cart drawer: it binds the drawer's item, details, upsell and
 * checkout views, opens and closes the drawer, and keeps the checkout button, block message,
 * subtotal and order limits in step with the cart. Views are looked up in onViewCreated, where the
 * final listener fields are attached to them. onResume registers a bus subscriber whose
 * cart-modified events call refreshCart, which refreshes the widgets and then recomputes checkout
 * state; onPause unregisters it and saves the item list's scroll offset. Opening and closing the
 * drawer flips drawerOpen, which decides whether refreshCart or the close callback refreshes
 * upsell suggestions.
 */
package app.cart.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import app.cart.alert.NotificationHolder;
import app.cart.item.CartItemMarker;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.control.butler.IUpsellButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker;
import com.norsarel.ao.core.control.tasker.order.impl.ILoadDeliveryQuotesTasker;
import com.norsarel.ao.core.control.tasker.upsell.UpsellTasker;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.menu.CheckoutBlockReason;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.upsell.UpsellWidget;
import com.norsarel.ao.core.ui.menu.cart.CartDrawerDetailsWidget;
import com.norsarel.ao.core.ui.menu.cart.CartDrawerItemsWidget;
import com.norsarel.ao.core.ui.menu.cart.CartDrawerLayout;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class CartDrawerFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;

    @Inject public Bus eventBus;
    @Inject public ICartButler cartButler;
    @Inject public ICheckoutBlockingButler checkoutBlockingButler;
    @Inject public ILoadDeliveryQuotesTasker loadDeliveryQuotesTasker;
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public IOrderButler orderButler;
    @Inject public IOrderSetupButler orderSetupButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public ISiteButler siteButler;
    @Inject public ISiteFormatter siteFormatter;
    @Inject public IUpsellButler upsellButler;
    @Inject public UpsellTasker upsellTasker;

    @Inject public IFirebaseRemoteConfigTasker firebaseRemoteConfigTasker;

    /**
     * When true, toggleDrawer and closeDrawerOnBack do nothing; this class never sets it, so other
     * code must.
     */
    public boolean drawerLocked = false;
    /**
     * Set only by drawerListener, so it follows the drawer's real opened or closed state rather
     * than the toggle request.
     */
    public boolean drawerOpen = false;
    public boolean checkoutPending = false;
    /**
     * Vertical scroll offset of the item list, saved in onPause and restored in onResume.
     */
    public int scrollPosition;

    public CartDrawerDetailsWidget detailsWidget;
    public UpsellWidget upsellWidget;
    public ButtonBlock checkoutButton;
    public CartDrawerLayout drawerLayout;
    public CustomTextView errorMessageView;
    public CustomTextView subtotalView;
    public CustomTextView orderMinView;
    public CustomTextView orderMaxView;
    public CustomTextView orderMessageView;
    public ScrollView itemsScrollView;
    public CartDrawerItemsWidget itemsWidget;

    /**
     * Each listener below is built with this fragment at construction, before any view exists, and
     * is attached to its widget in onViewCreated.
     */
    public final CartDrawerDetailsWidget.CartDrawerDetailsListener
            detailsListener =
            new DetailsListener(this);

    public final DrawerLayout.DrawerListener drawerListener =
            new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // Clearing checkoutPending on close means a checkout that was pending while
                    // the drawer was open does not carry over to the next opening.
                    drawerOpen = false;
                    checkoutPending = false;
                    // Upsell suggestions are refreshed here because refreshCart skips that step
                    // while the drawer is open.
                    upsellWidget.updateSuggestions(new UpsellVisibilityHandler(CartDrawerFragment.this));
                    enableMenuDrawer();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    drawerOpen = true;
                    // The menu drawer is disabled while the cart drawer is open and enabled again
                    // in onDrawerClosed.
                    disableMenuDrawer();
                    Cart cart = cartButler.getCart();
                    // A view-cart event is tracked only when a cart exists; opening with no cart
                    // sends nothing.
                    if (cart != null) {
                        analyticsHelper.trackViewCart(cart);
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {}

                @Override
                public void onDrawerStateChanged(int newState) {}
            };

    public final Observer<List<Integer>> cartIdsObserver = new UpsellItemsObserver(this);

    public final View.OnScrollChangeListener scrollListener = new CarouselScrollListener(this);

    public final UpsellWidget.ClickListener
            upsellClickListener =
            new UpsellWidgetListener(this);

    public final CartDrawerItemsWidget.OnMenuOptionSelectedListener
            menuClickListener =
            new OptionsListener(this);

    public final UpsellWidget.AddUpsellItemClickListener
            addUpsellListener =
            new UpsellActionListener(this);

    public final View.OnClickListener
            checkoutClickListener =
            new CheckoutClickListener(this);

    /**
     * A separate object, not the fragment, is registered for cart-modified events, so it can be
     * registered in onResume and unregistered in onPause on its own.
     */
    public final Object
            busSubscriber =
            new Object() {
                @Subscribe
                public void onCartModified(CartItemMarker item) {
                    refreshCart();
                }
            };

    /**
     * Marks the order details as changed and copies the cart's state into the order setup before
     * navigating, so the target screen sees the current cart; with no cart only the flag is set.
     */
    public static void proceedToNavigation(CartDrawerFragment fragment, NavEvent target) {
        fragment.cartButler.setHasOrderDetailsChanged(true);
        Cart cart = fragment.cartButler.getCart();
        if (cart != null) {
            fragment.orderSetupButler.setStateFromCart(cart);
        }
        fragment.navigateToTargetFromInitiator(target, null, false);
    }

    /**
     * The details widget's listener; its click listeners navigate from the owning drawer.
     */
    public static class DetailsListener implements CartDrawerDetailsWidget.CartDrawerDetailsListener {
        public final CartDrawerFragment owner;

        public DetailsListener(CartDrawerFragment owner) {
            this.owner = owner;
        }
    }

    /**
     * The items widget's listener; its menu options edit or remove items through the owning drawer.
     */
    public static class OptionsListener implements CartDrawerItemsWidget.OnMenuOptionSelectedListener {
        public final CartDrawerFragment owner;

        public OptionsListener(CartDrawerFragment owner) {
            this.owner = owner;
        }
    }

    // 8388613 is Gravity.END, the side the cart drawer sits on
    public boolean closeDrawerOnBack() {
        if (!drawerLocked && drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawer(8388613);
            return true;
        }

        return false;
    }

    /**
     * The widgets refresh before updateCheckoutState, so the checkout button and subtotal are
     * computed after the list and details show the current cart.
     */
    public final void refreshCart() {
        // While the drawer is open, suggestions are left as they are; onDrawerClosed refreshes
        // them once the drawer shuts.
        if (!drawerOpen) {
            upsellWidget.updateSuggestions(new FragmentVisibilityListener(this));
        }

        itemsWidget.refreshItems();
        detailsWidget.refresh();
        updateCheckoutState();
    }

    @Override
    public void inject() {
        // The cast requires the injector to be a DaggerEngageComponent; any other type throws
        // ClassCastException.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // The first group fills fields declared by the base fragment; the second fills this
        // class's @Inject fields from the same component.
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();

        eventBus = injector.provideBusProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        checkoutBlockingButler = injector.provideCheckoutBlockingButlerProvider.get();
        loadDeliveryQuotesTasker = injector.provideLoadDeliveryQuotesTaskerProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        orderSetupButler = injector.provideOrderSetupButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        siteButler = injector.provideSiteButlerProvider.get();
        siteFormatter = injector.provideSiteFormatterProvider.get();
        upsellButler = injector.provideUpsellButlerProvider.get();
        upsellTasker = injector.provideUpsellTaskerProvider.get();
        firebaseRemoteConfigTasker = injector.provideFirebaseRemoteConfigTaskerProvider.get();
    }

    /**
     * Picks the delivery or the plain minimum depending on the cart's order type, then shows each
     * limit formatted without cents.
     */
    public final void updateOrderLimits() {
        int siteId = cartButler.getCartSiteId();
        Money minAmount =
                cartButler.isDelivery()
                        ? settingsButler.getMinDeliveryOrderTotalAmount(siteId)
                        : settingsButler.getMinOrderTotalAmount(siteId);
        // A minimum that is zero or not positive hides its view with INVISIBLE, which keeps its
        // space in the layout; for example a minimum of 15.00 instead replaces the text with the
        // minimum title formatted with that amount.
        if (!minAmount.isGreaterThanZero() || minAmount.isZero()) {
            orderMinView.setVisibility(View.INVISIBLE);
        } else {
            String orderMin =
                    stringsManager.get(
                            R.string.MyOrder_OrderMinTitle, moneyFormatter.formatWithNoCents(minAmount));
            orderMinView.setText(orderMin);
        }
        Money maxAmount = settingsButler.getMaxOrderTotalAmount(siteId);
        // The unlimited check decides visibility on its own, so the max amount read above is only
        // used when a limit applies.
        if (settingsButler.isOrderAmountUnlimited(siteId)) {
            orderMaxView.setVisibility(View.INVISIBLE);
        } else {
            String orderMax =
                    stringsManager.get(
                            R.string.MyOrder_OrderMaxTitle, moneyFormatter.formatWithNoCents(maxAmount));
            orderMaxView.setText(orderMax);
        }
    }

    public void toggleDrawer() {
        if (!drawerLocked) {
            if (!drawerLayout.isDrawerOpen(8388613)) {
                drawerLayout.openDrawer(8388613);
                // Checkout state is recomputed only when opening; closing is handled by
                // drawerListener.
                updateCheckoutState();
            } else {
                drawerLayout.closeDrawer(8388613);
            }
        }
    }

    public final void updateCheckoutState() {
        // Shows a message for the block reason and enables checkout only when nothing blocks it
        // and the cart has items; it also sets the subtotal and the order message.
        CheckoutBlockReason checkoutBlockReason = checkoutBlockingButler.isCheckoutBlocked();

        // Cases match on the enum's declaration position, so reordering CheckoutBlockReason
        // constants changes which message shows; ordinal 0 and values above 5 leave the error text
        // as it was.
        switch (checkoutBlockReason.ordinal()) {
            case 1: {
                NoloSite site = cartButler.getCartSite();
                String openTime = siteFormatter.getTodayOpeningTimeText(site);
                // With an opening time the message includes it, for example an opening time text
                // of 11:00 fills that placeholder; a null or empty time drops into case 2.
                if (openTime != null && !openTime.isEmpty()) {
                    errorMessageView.setText(stringsManager.get(R.string.Cart_BlockingCheckout_OpenTime_Message, openTime));
                    break;
                }
                // no opening time known: fall back to the "no more orders" message
            }
            case 2: {
                errorMessageView.setText(stringsManager.get(R.string.Menu_ToastCheckout_NoMoreOrders_Message));
                break;
            }
            case 4: {
                errorMessageView.setText(stringsManager.get(R.string.error_emergency_close));
                break;
            }
            case 3: {
                errorMessageView.setText(stringsManager.get(R.string.error_order_total_restricted));
                break;
            }
            case 5: {
                errorMessageView.setText(stringsManager.get(R.string.Cart_CheckoutBlocking_NoSupportedPayment));
                break;
            }
        }

        // button state 1 disables checkout, 0 enables it
        if (checkoutBlockReason != CheckoutBlockReason.NONE) {
            checkoutButton.setButtonRightState(1);
            errorMessageView.setVisibility(View.VISIBLE);
        } else {
            // With no block, an empty cart still disables the button: size 0 gives state 1, size 3
            // gives state 0.
            int checkoutButtonState =
                    cartButler.getCartSize() > 0 ? 0 : 1;
            checkoutButton.setButtonRightState(checkoutButtonState);
            errorMessageView.setVisibility(View.GONE);
        }

        Cart cart = cartButler.getCart();
        // Without a cart the subtotal text keeps its previous value.
        if (cart != null) {
            Money subTotal = cart.getSubtotal();
            String fotmatedSubTotal = moneyFormatter.format(subTotal);
            subtotalView.setText(
                    stringsManager.get(R.string.MyOrder_SubtotalLabel, fotmatedSubTotal));
        }

        String orderMessage = stringsManager.get(R.string.Cart_Order_Message);
        // An empty or missing order message hides its view; a non-empty one only sets the text.
        if (orderMessage != null && !orderMessage.isEmpty()) {
            orderMessageView.setText(orderMessage);
        } else {
            orderMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_cart_drawer_list, container, false);
    }

    @Subscribe
    public void onError(NotificationHolder holder) {
        // Notifications whose body equals the order-failed text are ignored; every other one is
        // shown.
        if (!holder.notification.bodyText.equals(stringsManager.get(R.string.error_order_failed))) {
            showNotification(holder.notification);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu item 10 toggles the cart drawer
        if (item.getItemId() == 10) {
            toggleDrawer();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the register call in onResume, since Otto rejects
        // registering the same object twice.
        eventBus.unregister(busSubscriber);
        scrollPosition = itemsScrollView.getScrollY();
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(busSubscriber);
        // A saved offset of 0 is not restored, leaving the list at its top.
        if(scrollPosition > 0 ){
            itemsScrollView.scrollTo(0,scrollPosition);
        }
        NoloSite site = cartButler.getCartSite();
        // Limits are refreshed only for an available site; otherwise the min and max views keep
        // their earlier text.
        if (siteButler.isSiteAvailable(site)) {
            updateOrderLimits();
        }

        // Runs on every resume, so the cart shown is current even if cart events arrived while
        // paused.
        refreshCart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        itemsScrollView = view.findViewById(R.id.frag_cart_drawer_items_sv);
        itemsWidget = view.findViewById(R.id.frag_cart_drawer_list_items);
        upsellWidget = view.findViewById(R.id.frag_cart_drawer_upsell_widget);
        detailsWidget = view.findViewById(R.id.frag_cart_drawer_details_widget);
        checkoutButton = view.findViewById(R.id.cart_check_out_button);
        // The drawer layout is looked up in the activity rather than in this fragment's view, so
        // the activity's layout must contain that id.
        drawerLayout =
                requireActivity()
                        .findViewById(R.id.checkout_cart_drawer_layout);
        errorMessageView = view.findViewById(R.id.cart_error_message);
        subtotalView = view.findViewById(R.id.cart_subtotal);
        orderMinView = view.findViewById(R.id.cart_order_min);
        orderMaxView = view.findViewById(R.id.cart_order_max);
        orderMessageView = view.findViewById(R.id.cart_order_message);
        TextView taxDisclaimerView = view.findViewById(R.id.frag_cart_drawer_tax_disclaimer_tv);

        // These untitled defaults are set first; updateOrderLimits below and updateCheckoutState
        // later replace them with formatted amounts.
        orderMaxView.setText(stringsManager.get(R.string.MyOrder_OrderMaxTitle));
        orderMinView.setText(stringsManager.get(R.string.MyOrder_OrderMinTitle));
        subtotalView.setText(stringsManager.get(R.string.MyOrder_SubtotalLabel));
        checkoutButton.setTextRight(stringsManager.get(R.string.Cart_Checkout));
        drawerLayout.addDrawerListener(drawerListener);

        itemsWidget.setMenuClickListener(menuClickListener);
        detailsWidget.setDetailsListener(detailsListener);

        checkoutButton.setRightOnClickListener(checkoutClickListener);

        NoloSite site = cartButler.getCartSite();
        if (siteButler.isSiteAvailable(site)) {
            updateOrderLimits();
        }

        taxDisclaimerView.setText(stringsManager.get(R.string.MyOrder_TaxInfoLabel));

        upsellWidget.setClickListener(upsellClickListener);
        upsellWidget.setAddUpsellItemClickListener(addUpsellListener);
        upsellWidget.setScrollListener(scrollListener);
        // The observer is registered with the view's lifecycle owner instead of the fragment
        // itself.
        upsellButler.setViewObserver(getViewLifecycleOwner(), cartIdsObserver);
    }

    @Override
    public boolean canListenToErrors() {
        // Always returns false.
        return false;
    }

}
