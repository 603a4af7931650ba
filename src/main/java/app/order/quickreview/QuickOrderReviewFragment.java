/*
 * Shows a review of the unplaced quick order and lets the user place it from the floating button.
 * The review covers site, payment, special instructions, discount, totals, line items and, when
 * the ordering type allows, a date and time picker. onCreateView reads the site from the
 * arguments, and onViewCreated binds views and fills them from the order butler and checkout
 * state. setupPlaceOrderButton wires the button once a payment exists and is retried in onResume.
 * Submission results come back through submitCallback, which shows notifications, refilters times
 * or navigates away, while setLoading swaps the content for a placing-order panel.
 */
package app.order.quickreview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import app.di.AppUtilsKt;
import app.checkout.contract.CheckoutFlow;
import app.checkout.contract.CheckoutState;
import app.checkout.contract.CheckoutSummary;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.PendingOrderArgs;
import app.permission.priming.CvvVerificationDialog;
import ui.deliverytime.DeliveryTimeSelector;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomFloatingActionButton;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Calendar;

import javax.inject.Inject;

import androidx.fragment.app.FragmentManager;
import com.annimon.stream.Stream;
import com.google.gson.Gson;

/**
 * Also serves as its own back-press listener, so back is refused while the order butler is waiting
 * for a response.
 */
public class QuickOrderReviewFragment extends BasePageFragment implements BasePageFragment.OnFragmentBackPressedListener {

    public static final int NO_VALUE = 0;

    //---------------------------------------------------------------------------------------
    // Injections
    //---------------------------------------------------------------------------------------

    @Inject
    public CheckoutFlow orderCoordinator;

    @Inject
    public IMoneyFormatter moneyFormatter;

    @Inject
    public IOrderButler orderButler;

    @Inject
    public IPaymentFormatter paymentFormatter;

    /**
     * Supplies the payment and the available times. getPayment can return null, which both the
     * payment block in onViewCreated and onResume allow for.
     */
    @Inject
    public CheckoutState quickOrderCoordinator;

    /**
     * Confirms checkout with the site, payment and submitCallback once QuickOrderReviewCallback
     * reports success.
     */
    @Inject
    public CheckoutSummary submitOrderCoordinator;

    //---------------------------------------------------------------------------------------
    // UI
    //---------------------------------------------------------------------------------------

    public CustomTextView specialInstructionsText;
    public CustomTextView discountText;
    public CustomTextView discountLabel;
    public CustomTextView subtotalText;
    public CustomTextView orderPriceText;
    public CustomTextView taxText;
    public CustomTextView siteNameText;
    public CustomTextView siteAddressText;
    public LinearLayout orderContainer;
    public RelativeLayout footer;
    public CustomFloatingActionButton loadingFab;
    public LinearLayout placingOrderContainer;
    public ScrollView scrollView;

    public CustomTextView promiseTimeText;
    public Spinner dateSpinner;
    public Spinner timeSpinner;
    /**
     * Built only when time selection is shown. With ordering type 0, this field, the spinners, the
     * promise time text and the divider stay null, so each use of the selector sits behind a
     * timeSelectionHidden check.
     */
    public DeliveryTimeSelector timeSelector;

    public CustomTextView specialInstructionsHeader;
    public View timeSelectorDivider;

    /**
     * Null until the checkout state supplies one; while null, the payment type text is not set and
     * the place-order button gets no listener.
     */
    public NoloPayment payment;
    public NoloSite site;
    /**
     * Set in onViewCreated from the ordering type and read by both submission callbacks before
     * they touch the time selector.
     */
    public boolean timeSelectionHidden = false;

    //---------------------------------------------------------------------------------------
    // Lifecycle
    //---------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The site arrives as JSON under quick_order_site. Without arguments it stays null, and
        // Gson returns null for a null string, so a missing key also leaves it null and the site
        // rows are hidden further down.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String siteJson = bundle.getString("quick_order_site");
            site = new Gson().fromJson(siteJson, NoloSite.class);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_quick_order_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Layout

        scrollView = (ScrollView) view.findViewById(R.id.frag_quick_order_review_sv);
        orderContainer = (LinearLayout) view.findViewById(R.id.frag_quick_order_review_order_container_ll);
        placingOrderContainer = (LinearLayout) view.findViewById(R.id.frag_quick_order_review_placing_order_container);
        footer = (RelativeLayout) view.findViewById(R.id.frag_quick_order_review_footer);
        loadingFab = (CustomFloatingActionButton) view.findViewById(R.id.frag_quick_order_loading_fab);


        // Text

        specialInstructionsText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_special_instructions_tv);
        discountLabel = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_discount_label_tv);
        discountText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_order_discount_tv);
        subtotalText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_subtotal_tv);
        orderPriceText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_order_price_tv);
        taxText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_tax_tv);
        siteNameText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_site_name_tv);
        siteAddressText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_site_address_tv);
        CustomTextView paymentLabelText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_payment_label_tv);
        CustomTextView orderDetailsText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_order_details_tv);
        CustomTextView orderTotalText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_order_total_tv);
        CustomTextView taxLabelText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_tax_label_tv);
        CustomTextView subtotalLabelText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_subtotal_label_tv);
        CustomTextView placingOrderText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_placing_order_tv);
        CustomTextView paymentTypeText = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_payment_type_tv);

        paymentLabelText.setText(stringsManager.get(R.string.QuickOrderReview_PaymentTitle));

        specialInstructionsHeader = (CustomTextView) view.findViewById(R.id.frag_quick_order_review_special_instructions_header_tv);
        specialInstructionsHeader.setText(stringsManager.get(R.string.Ordering_Review_SpecialInstructions));

        // Payment

        payment = quickOrderCoordinator.getPayment();
        // When the checkout state has no payment yet, the whole payment block is skipped and the
        // type text is left unset.
        if (payment != null) {

            // The flag overwrites the method with 2 before anything reads it. The row then shows
            // pay in store, and the CVV branch in setupPlaceOrderButton, which needs method 0, is
            // not taken.
            if (settingsButler.isBraintreeEnabled()) {
                payment.setPaymentMethod(2);
            }

            // payment method 2 is shown as pay in store
            if (payment.getPaymentMethod() == 2) {
                paymentTypeText.setText(stringsManager.get(R.string.QuickOrderReview_PayInStoreTitle));
            } else {
                // Any other method shows a card nickname built from the method type and the masked
                // account number.
                paymentTypeText.setText(paymentFormatter.getCardNickname(payment.getPaymentMethodType(), payment.getMaskedAccountNumber()));
            }
        }

        // Time selection

        int mobileOrderingType = settingsButler.getMobileOrderingType();
        // ordering type 0 has no time selection
        if (mobileOrderingType == 0) {
            // On this path the time views are neither looked up nor made visible.
            timeSelectionHidden = true;
        } else {
            promiseTimeText = (CustomTextView) view.findViewById(R.id.frag_quick_order_time_date_tv);
            timeSelectorDivider = view.findViewById(R.id.frag_quick_order_time_selection_divider);
            dateSpinner = (Spinner) view.findViewById(R.id.frag_quick_order_date_spinner);
            timeSpinner = (Spinner) view.findViewById(R.id.frag_quick_order_time_spinner);
            // The selector fills the date and time spinners; it must exist before showDates runs
            // at the end of this method.
            timeSelector = new DeliveryTimeSelector(getActivity(), dateSpinner, timeSpinner);

            promiseTimeText.setText(stringsManager.get(R.string.QuickOrderReview_PromiseTimeTitle));
            promiseTimeText.setVisibility(View.VISIBLE);
            timeSelectorDivider.setVisibility(View.VISIBLE);
            dateSpinner.setVisibility(View.VISIBLE);
            timeSpinner.setVisibility(View.VISIBLE);
        }

        // Strings

        specialInstructionsHeader.setText(stringsManager.get(R.string.Ordering_Review_SpecialInstructions));
        orderDetailsText.setText(stringsManager.get(R.string.QuickOrderReview_OrderDetailsLabel));
        discountLabel.setText(stringsManager.get(R.string.Ordering_Review_Discount));
        orderTotalText.setText(stringsManager.get(R.string.QuickOrderReview_TotalTitle));
        subtotalLabelText.setText(stringsManager.get(R.string.Ordering_Review_SubTotal));
        taxLabelText.setText(stringsManager.get(R.string.Ordering_Review_Tax));
        placingOrderText.setText(stringsManager.get(R.string.OrderPlaced_SubmittingLabel));

        // Site

        if (site != null) {
            siteNameText.setText(site.getName());
            siteAddressText.setText(site.getAddressLine1());
            siteNameText.setVisibility(View.VISIBLE);
            siteAddressText.setVisibility(View.VISIBLE);
        } else { // hide when no site was passed in
            siteNameText.setVisibility(View.GONE);
            siteAddressText.setVisibility(View.GONE);
        }

        // Images

        imageLoader.loadImage(ImageLoadConfig.newBuilder(loadingFab)
                .setImageName(getString(R.string.image_name_icon_continue_fab))
                .setPlaceholderDrawableResourceId(R.drawable.ic_fab_continue)
                .setPlaceholderDrawableTintResourceId(R.color.quickOrderReviewContinueFabIcon)
                .build());

        // The unplaced order must exist here, since every section below calls it without a null
        // check.
        UnplacedOrder quickOrder = orderButler.getUnplacedOrder();

        // Special instructions

        String specialInstructions = quickOrder.getSpecialInstructions();
        // Null and empty instructions both hide the header and the text together.
        if (specialInstructions != null && !specialInstructions.isEmpty()) {
            specialInstructionsText.setText(quickOrder.getSpecialInstructions());
            specialInstructionsHeader.setVisibility(View.VISIBLE);
            specialInstructionsText.setVisibility(View.VISIBLE);
        } else {
            specialInstructionsHeader.setVisibility(View.GONE);
            specialInstructionsText.setVisibility(View.GONE);
        }

        // Discount

        Money discount = new Money(quickOrder.getDiscount());
        // Discounts under one cent are hidden along with their label. For example, 0 or 0.004 fail
        // the check, while 2.5 passes and shows as a minus sign followed by the formatter's output
        // for 2.5.
        if (discount.compareTo(new Money(0.01)) >= 0) {
            String discountString = "-" + moneyFormatter.format(discount);
            discountText.setText(discountString);
        } else {
            discountLabel.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        }

        // Subtotal, total and tax

        subtotalText.setText(moneyFormatter.format(quickOrder.getSubtotal()));
        // Subtotal, total and tax are shown as the order reports them; nothing is summed here.
        orderPriceText.setText(moneyFormatter.format(quickOrder.getTotal()));
        taxText.setText(moneyFormatter.format(quickOrder.getTax()));

        // Order items

        orderContainer.removeAllViews();
        // Clearing first leaves only what the binders add for this order. Combo items go to their
        // binder before à la carte line items, in that order.
        Stream.of(quickOrder.getComboItems())
                .forEach(new ComboItemBinder(this, quickOrder));
        Stream.of(quickOrder.getALaCarteLineItems())
                .forEach(new LineItemBinder(this));

        // Runs after the views are bound, because it sets a listener on loadingFab.
        setupPlaceOrderButton();

        // Check what time selection to show

        if (!timeSelectionHidden) {
            // Loading hides the content while dates are filled. With one or more delivery groups
            // the content comes back. With none, loading stays on and a notification is shown
            // whose dismiss action is NavigateToErrorAction.
            setLoading(true);
            timeSelector.showDates(quickOrderCoordinator.getAvailableTimes());
            if (timeSelector.deliveryGroups.size() > 0) {
                setLoading(false);
            } else {
                Notification.Builder notificationBuilder;
                notificationBuilder = new Notification.Builder(R.string.error_no_available_times_for_time_selection);
                notificationBuilder.actionOnDismiss = new NavigateToErrorAction(this);
                showNotification(notificationBuilder.build(), false, null, false);
            }
        }
    }

    /**
     * Attaches the place-order listener to the continue button. It does nothing while payment is
     * null, so it must run again once payment is non-null.
     */
    public final void setupPlaceOrderButton() {
        if (payment == null) {
            return;
        }
        // The same listener is attached on either branch; only the moment of attaching differs.
        View.OnClickListener placeOrderListener = new EditTimeClickListener(this);

        // payment method 0 needs a CVV check when it is enabled
        if (payment.getPaymentMethod() == 0 && settingsButler.getCvvEnabled()) {
            // With CVV enabled and method 0, the dialog is shown and the listener is attached only
            // after OK, once the entered CVV is stored on the payment. Cancel only dismisses and
            // attaches nothing. setCancelable(false) stops back presses or outside taps from
            // closing the dialog another way.
            FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
            CvvVerificationDialog cvvDialog = new CvvVerificationDialog();
            cvvDialog.setCancelable(false);
            cvvDialog.callback = new CvvVerificationDialog.CvvListener() {
                @Override
                public void onOkClicked(String cvv) {
                    payment.setSecurityCode(cvv);
                    loadingFab.setOnClickListener(placeOrderListener);
                }

                @Override
                public void onCancelClicked() {
                    cvvDialog.dismiss();
                }
            };
            cvvDialog.show(supportFragmentManager, "frag_cvv_verification_dialog");
        } else {
            loadingFab.setOnClickListener(placeOrderListener);
        }
    }

    @Override
    public void onFragmentBackPressed() {
        // While the order butler awaits a response, back shows a wait toast and stays on the page;
        // otherwise the system back handling runs.
        if (orderButler.isWaitingForResponseState()) {
            Toast.makeText(getActivity(), stringsManager.get(R.string.Ordering_Review_Please_Wait_Toast), Toast.LENGTH_SHORT).show();
        } else {
            systemOnBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a payment that was missing when the view was created. setupPlaceOrderButton runs
        // only on this retry, so a payment found earlier does not reopen the CVV dialog on each
        // resume.
        if (payment == null) {
            payment = quickOrderCoordinator.getPayment();
            setupPlaceOrderButton();
        }
        // Runs on every resume, which comes after onViewCreated, so it also clears any loading
        // state set there.
        setLoading(false);
    }

    //---------------------------------------------------------------------------------------
    // Fab logic
    //---------------------------------------------------------------------------------------

    public CheckoutSummary.SummaryCallback submitCallback = new CheckoutSummary.SummaryCallback() {
        // This callback is the one QuickOrderReviewCallback hands to the submit coordinator.
        // Unlike the checkout callback, its onNotify leaves the loading state as it is.
        @Override
        public void onNotify(Notification notification, boolean refreshTT) {
            // On a refresh request, past times are filtered starting from the later of the
            // selected and current time. Nothing is filtered when time selection is hidden.
            if (refreshTT && !timeSelectionHidden) {

                UnplacedOrder unplacedOrder = orderButler.getUnplacedOrder();
                Calendar selectedTime = unplacedOrder.getPromiseDateTime();
                Calendar currentTime = Calendar.getInstance();

                // Calendar.after is strict, so an equal selected time filters from the current
                // time. For example, a selection of 12:30 seen at 12:10 filters from 12:30, and a
                // selection of 11:00 seen at 12:10 filters from 12:10.
                if (selectedTime.after(currentTime)) {
                    timeSelector.filterPastTimes(selectedTime);
                } else {
                    timeSelector.filterPastTimes(currentTime);
                }
            }

            // A null notification falls back to the generic order-failed message, so a message is
            // always shown.
            if (notification != null) {
                showNotification(notification, false, null, false);
            } else {
                notification = new Notification.Builder(R.string.error_order_failed).build();
                showNotification(notification, false, null, false);
            }
        }

        @Override
        public void onOrderAlreadyPlaced() {
            Notification.Builder builder = new Notification.Builder(R.string.error_order_already_placed);
            QuickOrderReviewFragment fragment = QuickOrderReviewFragment.this;
            // The dismiss action defers to the static helper, which acts only while an activity is
            // attached.
            builder.actionOnDismiss = () -> onOrderAlreadyPlacedDismissed(fragment);

            showNotification(builder.build(), false, null, false);
        }

        @Override
        public void onFailure() {
            setLoading(false);
        }

        @Override
        public void onOrderSubmitted(int iIdOrder) {
            // The placed-order target is built from the submitted order id; when the fragment has
            // no activity, nothing further happens.
            ActivityRouter router = navigationMapper.mapToTarget(NavEvent.QUICK_ORDER_PLACED, new PendingOrderArgs(iIdOrder, false));
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.navigationManager.navigateToTarget(baseActivity, router, true);
                // The activity is finished only while it is still attached.
                baseActivity.finish();
            }
        }
    };

    /**
     * Shared by both callbacks. With an activity attached it clears the cart, navigates to the
     * already-placed target and then finishes the activity. When detached it does nothing, and the
     * cart is left as it is.
     */
    public static void onOrderAlreadyPlacedDismissed(QuickOrderReviewFragment fragment) {
        Activity baseActivity = fragment.getBaseActivity();
        if (baseActivity != null) {
            fragment.cartButler.clearCart();
            fragment.navigateToTargetFromInitiator(NavEvent.CTT_ORDER_ALREADY_PLACED, null, true);
            baseActivity.finish();
        }
    }


    //---------------------------------------------------------------------------------------
    // UI Callbacks
    //---------------------------------------------------------------------------------------

    public final void setLoading(boolean loading) {
        // true hides the content, footer and button and shows the placing-order panel; false does
        // the reverse. The views must already be bound by onViewCreated.
        scrollView.setVisibility(loading ? View.GONE : View.VISIBLE);
        footer.setVisibility(loading ? View.GONE : View.VISIBLE);

        if (loading) {
            loadingFab.hide();
        } else {
            loadingFab.show();
        }

        placingOrderContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void inject() {
        // Fills the base page's services and this fragment's injected fields from the component's
        // providers. onCreateView and onViewCreated read stringsManager, settingsButler,
        // imageLoader and the coordinators, so these must be set before the view is built.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        // The fragment's own injected fields follow the base-class ones.
        orderCoordinator = injector.provideOrderCoordinatorProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        paymentFormatter = injector.providePaymentFormatterProvider.get();
        quickOrderCoordinator = injector.provideQuickOrderCoordinatorProvider.get();
        submitOrderCoordinator = injector.provideSubmitOrderCoordinatorProvider.get();
    }

    /**
     * Keeps the navigation menu off this page.
     */
    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDER;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.QuickOrderReview_Title);
    }

    @Override
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.NONE;
    }

    /**
     * The title goes through stringsManager, while the analytics label is read with getTextValue
     * from its resource.
     */
    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_quick_order_review);
    }
}
