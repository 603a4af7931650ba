/*
 * Builds the checkout payment screen: it inflates the payment layout, wires the stored value,
 * coupon and submit controls in onViewCreated, and on each resume either lays the screen out at
 * once or starts a stored value load. updatePaymentView is the central step. It loads the order
 * amounts into amountsWidget, picks a paymentState from the stored value balance and the current
 * state, shows or hides the balance card, entry widget and coupon widget, and ends with
 * updateTotalDue and hiding the progress view. paymentState is shared between these calls and
 * decides both the layout and which total is displayed. Submitting and resetting are left to
 * subclasses, and clicks go to listener objects that receive this fragment.
 */
package app.checkout.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.ui.payment.AddCouponView;
import app.ui.payment.StoredValueView;

import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.formatter.IContentFormatter;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.control.tasker.order.IAddCouponToOrderTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.StoredValuePaymentView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.payment.AddPaymentExtraWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentAmountsWidget;
import com.norsarel.engage.api.nolo.model.constants.NoloProductType;
import com.unionjoints.engage.R;

import app.navigation.NavEvent;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Subclasses must supply onPaymentReady and onPaymentReset, and may override the empty
 * onPaymentStarted hook.
 */
public abstract class PaymentFragment extends BaseCheckoutPaymentFragment {

    /**
     * Values for paymentState; updatePaymentView moves between them, and updateTotalDue shows the
     * post-stored-value total only in STORED_VALUE_BALANCE_VIEW.
     */
    public static final int INITIAL_STATE = 0;
    public static final int STORED_VALUE_ENTRY_NEEDED = 1;
    public static final int STORED_VALUE_BALANCE_VIEW = 2;
    public static final int STORED_VALUE_ENTRY_OPTIONAL = 3;

    @Inject
    public IPaymentButler paymentButler;
    @Inject
    public IContentFormatter contentFormatter;
    /**
     * Starts the stored value load in onResume, reporting back through storedValueCallback.
     */
    @Inject
    public ILoadStoredValueTasker loadStoredValueTasker;
    @Inject
    public IAddCouponToOrderTasker addCouponTasker;
    @Inject
    public IOrderFormatter orderFormatter;

    /**
     * progressBarLayout, scrollView and bottomContainer are switched together by showProgress.
     */
    public LinearLayout progressBarLayout;
    public ScrollView scrollView;

    public RelativeLayout bodyLayout;

    public CustomTextView headerText;

    // Stored value objects
    public StoredValuePaymentView storedValueView;
    /**
     * Collapsible widget that hosts storedValueEntryView, which is created in code in
     * onViewCreated.
     */
    public AddPaymentExtraWidget storedValueExtraWidget;
    public StoredValueView storedValueEntryView;

    // Coupon objects
    public AddPaymentExtraWidget couponExtraWidget;
    /**
     * Created in code and placed inside couponExtraWidget; its couponCodeField is cleared on every
     * pause.
     */
    public AddCouponView couponEntryView;

    // Bottom of layout objects
    public PaymentAmountsWidget amountsWidget;
    public RelativeLayout bottomContainer;
    public CustomTextView totalDueLabel;
    public CustomTextView totalDueValue;
    public ButtonBlock submitButton;
    public CustomTextView cardNotChargedText;

    // Flags for the payment scheme
    public boolean usesStoredValue; // whether the merchant supports stored value products
    public boolean hasStoredValue; // if the merchant supports stored value and the site offers stored value products
    public boolean storedValueOnlyPayment; // if the payment location only accepts stored value
    /**
     * discountAllowed lets the coupon widget appear even when the order already carries a
     * discount; couponEnabled comes from the cart site's mobile coupon setting.
     */
    public boolean discountAllowed;
    public boolean couponEnabled;

    /**
     * Current state of the payment screen.
     * <p>
     * States:
     * INITIAL_STATE - stored value is being loaded
     * STORED_VALUE_ENTRY_NEEDED - stored value is not offered for this order
     * STORED_VALUE_BALANCE_VIEW - the stored value balance is shown and used for the payment
     * STORED_VALUE_ENTRY_OPTIONAL - stored value can optionally be added through the extra widget
     */
    public int paymentState = INITIAL_STATE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.frag_payment, container, false);
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views are looked up here, so any method that touches them must run after
        // onViewCreated.
        progressBarLayout = view.findViewById(R.id.frag_payment_progress_bar_layout);
        scrollView = view.findViewById(R.id.frag_payment_sv);
        bodyLayout = view.findViewById(R.id.frag_payment_body_rl);
        headerText = view.findViewById(R.id.frag_payment_header_tv);

        // Stored value objects
        storedValueView = view.findViewById(R.id.frag_payment_stored_value_payment_view);
        // This link lives inside the stored value payment view; its clicks go to
        // differentPaymentListener, and it is not kept in a field.
        CustomTextView differentPaymentLink = view.findViewById(R.id.view_stored_value_different_payment_tv);
        storedValueExtraWidget = view.findViewById(R.id.frag_payment_use_stored_value_widget);

        // Coupon objects
        couponExtraWidget = view.findViewById(R.id.frag_payment_add_coupon_extra_widget);

        // Bottom of layout objects
        amountsWidget = view.findViewById(R.id.frag_payment_amounts_widget);
        bottomContainer = view.findViewById(R.id.frag_payment_bottom_container);
        totalDueLabel = view.findViewById(R.id.frag_payment_total_due_label);
        totalDueValue = view.findViewById(R.id.frag_payment_total_due_tv);
        submitButton = view.findViewById(R.id.frag_payment_submit_bb);
        cardNotChargedText = view.findViewById(R.id.frag_payment_card_not_charged_text);

        headerText.setText(stringsManager.get(R.string.Payment_PaymentMethod));

        // Set up stored value flags
        hasStoredValue = !checkoutFlag &&
                settingsButler.usesStoredValue() &&
                cartButler.getCartSite().getAvailableProducts().contains(NoloProductType.PRODUCT_TYPE_STORED_VALUE);
        // hasStoredValue above needs non-checkout mode, stored value enabled in settings and the
        // cart site listing the stored value product type. storedValueOnlyPayment is looked up
        // separately for the cart site and keeps a zero balance in the balance view.
        storedValueOnlyPayment = settingsButler.paymentLocationHasOnlyStoredValue(cartButler.getCartSiteId());

        differentPaymentLink.setOnClickListener(differentPaymentListener);

        // Set up stored value entry
        storedValueEntryView = new StoredValueView(getActivity());
        // The entry view is built in code, given the apply listener and inserted into the
        // collapsible widget, whose collapsed row shows the gift card label with an add icon.
        storedValueEntryView.setOnClickApplyListener(applyStoredValueListener);
        storedValueExtraWidget.addView(storedValueEntryView);
        storedValueExtraWidget.setCollapsedText(stringsManager.get(R.string.Payment_StoredGiftCard), R.drawable.ic_add_white_36dp);
        // Opening the widget hands control to PaymentExtraWidgetScrollListener, which is given
        // this fragment.
        storedValueExtraWidget.setOpenContainerListener(new PaymentExtraWidgetScrollListener(this));

        // Coupon code entry
        couponEnabled = settingsButler.getMobileCouponEnabled(cartButler.getCartSiteId());
        // couponEnabled is read per cart site and checked later in updatePaymentView; the coupon
        // entry view is set up the same way as the stored value one.
        couponEntryView = new AddCouponView(getActivity());
        couponEntryView.setOnClickApplyListener(applyCouponListener);
        couponExtraWidget.addView(couponEntryView);
        couponExtraWidget.setCollapsedText(stringsManager.get(R.string.Payment_Add_Coupon), R.drawable.ic_add_white_36dp);
        couponExtraWidget.setOpenContainerListener(new FieldWidgetScrollListener(this));

        totalDueLabel.setText(stringsManager.get(R.string.Ordering_Review_TotalLabelTitle));

        // Submit starts in right-button state 1; updatePaymentView switches it to 0 only when the
        // stored value balance covers the total due.
        submitButton.setRightOnClickListener(checkoutListener);
        submitButton.setButtonRightState(1);
        submitButton.setTextRight(stringsManager.get(R.string.Payment_CheckoutButton));

        String cardNotChargedString = stringsManager.get(R.string.Payment_Card_Not_Charged);
        cardNotChargedText.setText(cardNotChargedString);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing or empty cart leaves nothing to pay, so the screen backs out; in checkout mode
        // neither this check nor the setup below runs.
        if (!checkoutFlag) {
            Cart cart = cartButler.getCart();
            if (cart == null || cart.isCartEmpty()) {
                systemOnBackPressed();
            }
        }

        // Progress stays visible until updatePaymentView finishes. Without stored value that call
        // runs at once; otherwise the result of the load arrives through storedValueCallback.
        if (!checkoutFlag) {
            showProgress(true);

            usesStoredValue = settingsButler.usesStoredValue();

            if (!usesStoredValue) {
                updatePaymentView();
            } else {
                // Resetting here keeps a state left from an earlier visit from steering the state
                // choice in updatePaymentView.
                paymentState = INITIAL_STATE;
                loadStoredValueTasker.loadStoredValue(true, storedValueCallback);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the typed coupon code on pause means it is not shown again when the screen
        // returns.
        couponEntryView.couponCodeField.setText("");
    }

    // STORED VALUE LAYOUT
    // ----------------------------------------------------------------------------------
    public void updatePaymentView() {
        // Stays true unless the balance view finds the stored value balance short of the total
        // due; it then decides which total updateTotalDue shows.
        boolean orderMobileReady = true;

        // The tip is set on the widget before the order amounts are loaded, and only when tipping
        // is enabled for the cart site.
        if (settingsButler.isTippingEnabled(cartButler.getCartSiteId())) {
            amountsWidget.setTip(new Money(orderButler.getTip()));
        }

        amountsWidget.loadUnplacedOrderAmounts();

        bodyLayout.setVisibility(View.VISIBLE);

        if (hasStoredValue) {
            // The balance comes from the stored value card held by amountsWidget, so it reflects
            // the amounts just loaded.
            BigDecimal svBalance = amountsWidget.getSvCard().getBalance();
            // Entry-optional is chosen when the screen is already in that state, or when the
            // balance is zero, the balance view is not already shown and the location accepts
            // other payment. Example: balance 0.00, state INITIAL_STATE and a location that is not
            // stored-value-only give STORED_VALUE_ENTRY_OPTIONAL, while the same balance at a
            // stored-value-only location gives the balance view.
            boolean onlySv = paymentState == STORED_VALUE_ENTRY_OPTIONAL ||
                    (svBalance.compareTo(BigDecimal.ZERO) == 0 && paymentState != STORED_VALUE_BALANCE_VIEW &&
                    !storedValueOnlyPayment);
            if (onlySv) {
                paymentState = STORED_VALUE_ENTRY_OPTIONAL;
                headerText.setVisibility(View.VISIBLE);
                storedValueView.setVisibility(View.GONE);
                // The entry widget is offered only to a signed-in customer and shows their current
                // balance.
                if (customerButler.hasCustomer()) {
                    storedValueEntryView.setBalanceAmount(svBalance);
                    storedValueExtraWidget.setVisibility(View.VISIBLE);
                } else {
                    storedValueExtraWidget.setVisibility(View.GONE);
                }
            } else {
                paymentState = STORED_VALUE_BALANCE_VIEW;
                headerText.setVisibility(View.GONE);

                BigDecimal totalDueAmount = amountsWidget.getTotalDue().getValue();
                // When these are null the balance texts are not set.
                if (svBalance != null && totalDueAmount != null) {
                    storedValueView.balanceAmount.setText(storedValueView.moneyFormatter.format(svBalance));
                    // Example: balance 20.00 and total 12.50 leave 7.50, so the add-value button
                    // is hidden and 7.50 is shown as the balance after payment. Balance 10.00
                    // leaves -2.50, so the label switches to amount due and shows 12.50. A balance
                    // equal to the total leaves 0.00, which also takes the amount-due label.
                    Money balanceAfterPayment = new Money(svBalance.subtract(totalDueAmount));
                    if (!balanceAfterPayment.isGreaterThanZero()) {
                        storedValueView.balanceAfterPaymentText.setText(storedValueView.stringsManager.get(R.string.Payment_StoredGiftCard_Insufficient_AmountDue_Label));
                        storedValueView.balanceAfterPaymentAmount.setText(storedValueView.moneyFormatter.format(totalDueAmount));
                    } else {
                        storedValueView.addValueButton.setVisibility(View.GONE);
                        storedValueView.balanceAfterPaymentText.setText(storedValueView.stringsManager.get(R.string.Payment_StoredGiftCard_BalanceAfterPayment_Label));
                        storedValueView.headerText.setText(storedValueView.stringsManager.get(R.string.Payment_StoredGiftCard_Sufficient_Header_Label));
                        storedValueView.balanceAfterPaymentAmount.setText(storedValueView.moneyFormatter.format(balanceAfterPayment));
                    }
                }

                // A short balance or an unknown total marks the order not ready, shows the
                // add-funds button and the insufficient header, and keeps submit in state 1.
                // Otherwise the card-not-charged note is set again and submit goes to state 0. A
                // balance equal to the total counts as ready.
                if (totalDueAmount == null || svBalance.compareTo(totalDueAmount) < 0) {
                    orderMobileReady = false;
                    View.OnClickListener addFundsListener = this.addFundsListener;
                    storedValueView.addValueButton.setVisibility(View.VISIBLE);
                    storedValueView.addValueButton.setTextRight(storedValueView.stringsManager.get(R.string.Payment_StoredGiftCard_Insufficient_AddFunds_Button_Label));
                    storedValueView.headerText.setText(storedValueView.stringsManager.get(R.string.Payment_StoredGiftCard_Insufficient_Header_Label));
                    storedValueView.addValueButton.setRightOnClickListener(addFundsListener);
                    submitButton.setButtonRightState(1);
                } else {
                    String cardNotChargedString = stringsManager.get(R.string.Payment_Card_Not_Charged);
                    cardNotChargedText.setText(cardNotChargedString);
                    submitButton.setButtonRightState(0);
                }
                // In the balance view the card replaces the entry widget.
                storedValueView.setVisibility(View.VISIBLE);
                storedValueExtraWidget.setVisibility(View.GONE);
            }
        } else {
            // Without stored value for this order, only the header is shown and both stored value
            // views are hidden.
            paymentState = STORED_VALUE_ENTRY_NEEDED;
            headerText.setVisibility(View.VISIBLE);
            storedValueView.setVisibility(View.GONE);
            storedValueExtraWidget.setVisibility(View.GONE);
        }

        // Coupon entry is shown when coupons are enabled and the order has no discount yet, or
        // when discountAllowed is set. A comp name already on the unplaced order means a coupon is
        // applied, so the widget is collapsed into its applied form.
        if (couponEnabled && (amountsWidget.getDiscount().isZero() || discountAllowed)) {
            couponExtraWidget.setVisibility(View.VISIBLE);
            UnplacedOrder unplacedOrder = orderButler.getUnplacedOrder();
            if (unplacedOrder != null && unplacedOrder.getCompName() != null) {
                showCouponApplied(unplacedOrder.getCompName());
            }
        }

        // Passing orderMobileReady lets updateTotalDue show the total after stored value only when
        // the balance covers the order.
        updateTotalDue(orderMobileReady);

        showProgress(false);
    }

    /**
     * In the balance view with a sufficient balance, the displayed total is the total after stored
     * value; otherwise it is the plain total due. showTotalFunds is set only in checkout mode with
     * a partial payment, and both flags go to amountsWidget so its rows match the total shown.
     */
    public final void updateTotalDue(boolean enableButton) {
        boolean showTotalAfterStoredValue = paymentState == STORED_VALUE_BALANCE_VIEW && enableButton;
        boolean showTotalFunds = checkoutFlag && tableServiceButler.isPaymentPartial();
        amountsWidget.updateAmountViews(showTotalAfterStoredValue,
                    showTotalFunds);
        if (showTotalAfterStoredValue) {
            totalDueValue.setText(monetaryFormatter.format(amountsWidget.getTotalAfterStoredValue()));
        } else {
            totalDueValue.setText(monetaryFormatter.format(amountsWidget.getTotalDue()));
        }
    }

    // SUBMIT PAYMENT AMOUNT HANDLER
    // -----------------------------------------------------------------------------------
    public abstract void onPaymentReady();

    /**
     * Empty hook that subclasses can override.
     */
    public void onPaymentStarted() {}

    /**
     * scrollView is made INVISIBLE rather than GONE, so it keeps its layout size while
     * progressBarLayout is visible; the bottom bar is removed from layout entirely.
     */
    public void showProgress(boolean show) {
        progressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        bottomContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses implement this together with onPaymentReady.
     */
    public abstract void onPaymentReset();

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_order_payment);
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ORDER;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Payment_NavBarTitle);
    }

    @Override
    public NavEvent getDestinationOnLogin() {
        return NavEvent.CHECKOUT_BUTTON_PRESSED;
    }

    @Override
    public BaseFragment.RequiredInfo getRequiredInfo() {
        return BaseFragment.RequiredInfo.CUSTOMER;
    }

    /**
     * The listeners are built in field initializers with this fragment, so they exist before
     * onViewCreated attaches them; storedValueCallback is handed to the tasker in onResume.
     */
    public View.OnClickListener checkoutListener = new PaymentButtonClickListener(this);

    // All the listeners
    public ILoadStoredValueTasker.LoadStoredValueCallback storedValueCallback = new StoredValueLoadedCallback(this);

    public View.OnClickListener addFundsListener = new NavigateToAddValueClickListener(this);

    public View.OnClickListener differentPaymentListener = new ThirdStepClickListener(this);

    public View.OnClickListener applyStoredValueListener = new SecondStepClickListener(this);

    public View.OnClickListener applyCouponListener = new ApplyCouponClickListener(this);

    /**
     * Shows the applied coupon as the collapsed row text (coupon header plus comp name, with a
     * check icon), collapses the widget and makes that text unclickable so the row no longer
     * responds to taps.
     */
    public final void showCouponApplied(String compName) {
        couponExtraWidget.setCollapsedText((stringsManager.get(R.string.Payment_Coupon_Code_Header) + " " + compName), R.drawable.ic_check_white_36dp);
        couponExtraWidget.collapse();
        couponExtraWidget.collapsedText.setClickable(false);
    }
}
