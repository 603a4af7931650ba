/*
 * Adds a Braintree drop-in "pay now" option, with id 10, to the inherited payment option widget,
 * next to pay in store, with id 0. setupPayNowOption builds optionIds, and each tap goes through
 * setSelectedPaymentOption: pay in store uses the superclass helpers, while option 10 goes to
 * startDropIn. startDropIn builds a DropInRequest from the order total, the currency and the
 * customer details, then launches DropInActivity from the hosting CheckoutActivity. The shared
 * selectedPaymentMethod field drives the pay-now label, the analytics string, the card icon and
 * the NoloPayment that is built.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.di.AppUtilsKt;
import app.locator.ButlerHolder;
import app.cart.CardType;
import app.ui.payment.BraintreeClickListener;
import app.ui.payment.BraintreeOptionClickListener;
import app.ui.payment.BraintreeWidgetBinding;
import app.ui.payment.PaymentOptionWidget;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.ThreeDSecurePostalAddress;
import com.braintreepayments.api.models.ThreeDSecureRequest;
import com.google.android.gms.wallet.TransactionInfo;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.model.settings.NoloComboLevel;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * A widget which provides braintree drop-in as a payment option
 */
public class BraintreePaymentWidget extends PaymentOptionWidget {

    /**
     * Id for paying in store; the Braintree pay-now option uses the literal 10 everywhere instead
     * of a constant.
     */
    public static final int PAY_IN_STORE_OPTION = 0;

    /**
     * Both orderButler and settingsButler2 are assigned by hand in injectDependencies, not through
     * member injection.
     */
    @Inject
    public IOrderButler orderButler;

    @Inject
    public ISettingsButler settingsButler2;

    public RelativeLayout payNowContainer;
    public CustomRadioButton payNowButton;
    public ImageView cardIconView;
    public CustomTextView payNowLabel;
    public CustomTextView payNowEditView;
    public LinearLayout disclaimerContainer;
    public CustomTextView disclaimerText;

    /**
     * The method chosen in drop-in. first becomes the NoloPayment account number, and second is a
     * display name matched against "Visa", "PayPal" and the others. Null means nothing is chosen
     * yet.
     */
    public ButlerHolder.TextPair selectedPaymentMethod;

    public BraintreePaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getPayInStoreAnalyticString(int optionId) {
        // Example: option 10 with second "Visa" gives the credit card string. Option 10 with a
        // null or unmatched selection gives "". Any id other than 0 or 10 gives null.
        if (optionId == 10) {
            if (selectedPaymentMethod != null ) {
                switch (selectedPaymentMethod.second) {
                    case "PayPal":
                        return getContext().getString(R.string.analytics_payment_method_paypal);
                    case "American Express":
                    case "MasterCard":
                    case "Visa":
                    case "Discover":
                        return getContext().getString(R.string.analytics_payment_method_credit_card);
                    case "Google Pay":
                        return getContext().getString(R.string.analytics_payment_method_google_pay);
                }
            }
            return "";
        } else if (optionId == PAY_IN_STORE_OPTION) {

            return getContext().getString(R.string.analytics_payment_method_pay_in_store);
        }

        return null;
    }

    @Override
    public String getPayInStoreLabel(int payLabel) {
        // Unlike the analytics string, option 10 with no matched selection falls back to the
        // generic pay-online text; every other id is labelled by the superclass.
        if (payLabel == 10) {
            if (selectedPaymentMethod != null) {
                switch (selectedPaymentMethod.second) {
                    case "PayPal":
                        return stringsManager.get(R.string.BT_Pay_Online_PayPal_Selected);
                    case "American Express":
                    case "MasterCard":
                    case "Visa":
                    case "Discover":
                        return stringsManager.get(R.string.BT_Pay_Online_Credit_Card_Selected);
                    case "Google Pay":
                        return stringsManager.get(R.string.BT_Pay_Online_Google_Pay_Selected);
                }
            }
            return stringsManager.get(R.string.BT_Pay_Online);
        }

        return super.getPayInStoreLabel(payLabel);
    }

    @Override
    public void initViews() {
        // The superclass runs first. refreshPayNowView comes last because it uses cardIconView and
        // payNowEditView, and through setPayNowChecked also payNowButton and disclaimerContainer.
        super.initViews();

        payNowContainer = findViewById(R.id.widget_drop_in_payment_pay_now_container);
        payNowButton = findViewById(R.id.widget_drop_in_payment_pay_now_button);
        cardIconView = findViewById(R.id.widget_drop_in_payment_pay_now_icon);
        payNowLabel = findViewById(R.id.widget_drop_in_payment_pay_now_label_tv);
        payNowEditView = findViewById(R.id.widget_drop_in_payment_pay_now_edit_tv);
        disclaimerContainer = findViewById(R.id.widget_drop_in_payment_pay_now_disclaimer_container);
        disclaimerText = findViewById(R.id.widget_drop_in_payment_pay_now_disclaimer_text);

        refreshPayNowView();
    }

    @Override
    public void injectDependencies() {
        // settingsButler and settingsButler2 are both taken from provideSettingsButlerProvider.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = injector.provideCartButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        paymentButler = injector.providePaymentButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        settingsButler2 = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_drop_in_payment;
    }

    @Override
    public NoloPayment getPaymentMethod() {
        // A Braintree payment is built only when option 10 is selected and a method is chosen.
        // paymentButler also gets the matching label and analytics string. Any other case defers
        // to the superclass.
        int option = getSelectedPaymentOption();
        if (option == 10 && selectedPaymentMethod != null) {
            NoloPayment payment = new NoloPayment();
            payment.setAccountNumber(selectedPaymentMethod.first);
            payment.setProcessingType();
            payment.setPaymentMethod(1);
            payment.setPaymentMethodType(20);

            String label = getPayInStoreLabel(10);
            paymentButler.setPaymentMethodLabel(label);
            paymentButler.setPaymentMethodAnalyticString(getPayInStoreAnalyticString(10));

            return payment;
        }

        return super.getPaymentMethod();
    }

    @Override
    public String getSelectedPaymentContentDescription() {
        // The result has a heading line and a "currently selected" line, then the option's label
        // for ids 0 and 10. Any other id leaves just the first two lines.
        StringBuilder paymentMethod = new StringBuilder();
        paymentMethod.append(stringsManager.get(R.string.Payment_PaymentMethod));
        paymentMethod.append("\n");
        paymentMethod.append(stringsManager.get(R.string.content_description_currently_selected));

        switch (getSelectedPaymentOption()) {
            case PAY_IN_STORE_OPTION:
                paymentMethod.append("\n")
                        .append(stringsManager.get(R.string.Payment_PayAtStore));
                break;
            case 10:
                paymentMethod.append("\n")
                        .append(getPayInStoreLabel(10));
                break;
        }

        return paymentMethod.toString();
    }

    /**
     * Sets the initial pay now state of the view
     */
    public void setupPayNowOption() {
        // A fresh list each time, since the options below are only appended.
        optionIds = new ArrayList<>();
        // Pay-now is offered only when paymentButler holds a Braintree token; startDropIn later
        // passes that same token as the client token.
        if (paymentButler.getBraintreePaymentToken() != null) {
            optionIds.add(10);
            payNowLabel.setText(getPayInStoreLabel(10));
            payNowEditView.setText(stringsManager.get(R.string.BT_PayOnline_Change_Payment));
            payNowEditView.setOnClickListener(new BraintreeClickListener(this));
        }

        // Pay in store is shown only when the payment location includes it and the cart's order
        // mode is not 2.
        if (NoloComboLevel.paymentLocationIncludesInStore(paymentLocation)
                && cartButler.getOrderMode() != 2) {
            showPayInStoreOption();
        }

        singleMethodText.setVisibility(View.GONE);
        // Options are set up in the order they were appended, so pay-now comes first when it is
        // present.
        for (int i : optionIds) {
            setupPaymentOption(i);
        }
    }

    /**
     * Called by setSelectedPaymentOption with fromSelection false and clearSelection equal to
     * hasSelection. So when a method is already chosen, only pay-now is re-checked. Every other
     * combination opens drop-in.
     */
    public final void startDropIn(boolean fromSelection, boolean clearSelection) {
        // Pay in store is unchecked in both branches before anything else happens.
        payInStoreButton.setChecked(false);

        if (transitionListener != null) {
            payInStoreDisclaimer.setVisibility(View.GONE);
            transitionListener.onOptionSelected();
        }

        if (!fromSelection && clearSelection) {
            setPayNowChecked(true);
        } else {
            // The cast succeeds only when the widget's context is a CheckoutActivity itself.
            CheckoutActivity activity = (CheckoutActivity) getContext();
            if (activity != null) {
                String currency = settingsButler2.getCurrency();
                UnplacedOrder order = orderButler.getUnplacedOrder();
                // The tip is added to the total, then rounded to two places. Example: 12.345 +
                // 2.00 = 14.345, which becomes "14.35". The same string feeds Google Pay and the
                // 3-D Secure amount, and toPlainString keeps exponent notation out of it.
                BigDecimal total = order.getTotal().add(order.getTip());
                String clientToken = paymentButler.getBraintreePaymentToken();
                BraintreeWidgetBinding binding = new BraintreeWidgetBinding(this, activity);
                // The binding is stored as the callback on the activity's braintreeHelper, the
                // same holder whose butlers are read below for site and customer data.
                activity.isInDropInUI = true;
                ButlerHolder butlerHolder = activity.braintreeHelper;
                butlerHolder.callback = binding;
                String totalPrice = total.setScale(2, RoundingMode.HALF_UP).toPlainString();

                // Google Pay transaction info with a final total price (status 3), validated by its builder
                GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()
                        .transactionInfo(TransactionInfo.newBuilder()
                                .setTotalPrice(totalPrice)
                                .setTotalPriceStatus(3)
                                .setCurrencyCode(currency)
                                .build());

                // The request carries the client token, turns Venmo off, adds the Google Pay
                // details and enables the vault manager.
                DropInRequest dropInRequest = new DropInRequest()
                        .clientToken(clientToken)
                        .disableVenmo()
                        .googlePaymentRequest(googlePaymentRequest)
                        .vaultManager(true);
                // Some sites allow only Braintree cards. For those, card entry is turned off on
                // the request.
                if (butlerHolder.settingsButler.isSiteRestrictedToBraintreeCard(butlerHolder.orderButler.getCurrentSiteId())) {
                    dropInRequest.disableCard();
                }
                // With 3-D Secure on, the customer butler supplies the name, phone, postal code
                // and email. The request asks for version "2" and reuses totalPrice as the amount.
                if (butlerHolder.settingsButler.isBraintree3DSEnabled()) {
                    ThreeDSecurePostalAddress billingAddress = new ThreeDSecurePostalAddress()
                            .givenName(butlerHolder.customerButler.getFirstName())
                            .surname(butlerHolder.customerButler.getLastName())
                            .phoneNumber(butlerHolder.customerButler.getPhoneNumber())
                            .postalCode(butlerHolder.customerButler.getPostalCode());
                    ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest()
                            .amount(totalPrice)
                            .email(butlerHolder.customerButler.getEmail())
                            .billingAddress(billingAddress)
                            .versionRequested("2");
                    dropInRequest.requestThreeDSecureVerification(true)
                            .threeDSecureRequest(threeDSecureRequest);
                }
                // The activity launches this, not the widget, so the result arrives in
                // CheckoutActivity's onActivityResult with request code 666.
                activity.startActivityForResult(new Intent(activity, DropInActivity.class)
                        .putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST", dropInRequest), 666);
            }
        }
    }

    /**
     * true checks pay-now and sets selectedOption to 10. It also drops the container's click
     * listener and shows the disclaimer only when its text is non-empty. false re-arms the
     * container with BraintreeOptionClickListener and hides the disclaimer, but leaves
     * selectedOption unchanged.
     */
    public final void setPayNowChecked(boolean isVisible) {
        payNowButton.setChecked(isVisible);

        if (isVisible) {
            selectedOption = 10;
            payNowContainer.setOnClickListener(null);
            disclaimerContainer.setVisibility(disclaimerText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
            payNowContainer.setOnClickListener(new BraintreeOptionClickListener(this));
            disclaimerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the generic card image by its name, with the bundled generic drawable as the
     * placeholder.
     */
    public final void setDefaultCardIcon() {
        String defaultImageName = getResources().getString(R.string.image_name_generic_card_icon);
        imageLoader.load(ImageLoadConfig.newBuilder(cardIconView)
                .setImageName(defaultImageName)
                .setPlaceholderDrawableResourceId(R.drawable.generic_card_icon)
                .build());
    }

    /**
     * Refreshes the pay now icon and edit link for the selected payment method, un-checking the
     * braintree payment option when nothing is selected
     */
    public final void refreshPayNowView() {
        // The icon changes only once imageLoader is set, but the edit link below is updated either
        // way. Card brands use local drawables from getCardIcon, PayPal loads a named image with a
        // placeholder, and unmatched names fall back to the generic card.
        if (imageLoader != null) {
            if (selectedPaymentMethod != null) {
                String imageName;
                switch (selectedPaymentMethod.second) {
                    case "Visa":
                        cardIconView.setImageDrawable(getResources().getDrawable(AppUtilsKt.getCardIcon(CardType.VISA)));
                        break;
                    case "MasterCard":
                        cardIconView.setImageDrawable(getResources().getDrawable(AppUtilsKt.getCardIcon(CardType.MC)));
                        break;
                    case "American Express":
                        cardIconView.setImageDrawable(getResources().getDrawable(AppUtilsKt.getCardIcon(CardType.AMEX)));
                        break;
                    case "Discover":
                        cardIconView.setImageDrawable(getResources().getDrawable(AppUtilsKt.getCardIcon(CardType.DISCOVER)));
                        break;
                    case "PayPal":
                        imageName = getResources().getString(R.string.image_name_paypal_icon);
                        imageLoader.load(ImageLoadConfig.newBuilder(cardIconView)
                                .setImageName(imageName)
                                .setPlaceholderDrawableResourceId(R.drawable.bt_pay_online_paypal_selected)
                                .build());
                        break;
                    case "Google Pay":
                        cardIconView.setImageDrawable(getResources().getDrawable(R.drawable.cc_icon_android_pay));
                        break;
                    default:
                        setDefaultCardIcon();
                        break;
                }
            } else {
                setDefaultCardIcon();
            }
        }

        // With nothing chosen, pay-now is unchecked and the edit link is hidden and made
        // unclickable.
        if (selectedPaymentMethod != null) {
            payNowEditView.setVisibility(View.VISIBLE);
            payNowEditView.setClickable(true);
        } else {
            setPayNowChecked(false);
            payNowEditView.setVisibility(View.GONE);
            payNowEditView.setClickable(false);
        }
    }

    @Override
    public void setOptionsClickable(boolean allowClick) {
        super.setOptionsClickable(allowClick);
        // The pay-now container follows the same clickable state as the inherited options.
        payNowContainer.setClickable(allowClick);
    }

    /**
     * A method which chooses if the widget will handle the selected option or if it should be
     * cleared or if braintree payment is selected then drop-in will be started
     *
     * @param optionId the new payment option's ID
     */
    @Override
    public void setSelectedPaymentOption(int optionId) {
        // Captured before anything changes; used both for the early return and as startDropIn's
        // clearSelection.
        boolean hasSelection = selectedPaymentMethod != null;

        // A repeat tap is ignored only when no drop-in method is chosen. With one chosen, tapping
        // 10 again carries on and re-checks pay-now.
        if (!hasSelection && optionId == selectedOption) {
            return; //pressing same option again, so don't even start transition
        }

        // Options are locked and the listener is told the current option is cleared before
        // switching. resetPaymentOption then runs for every call that is not ignored, even unknown
        // ids that otherwise do nothing.
        setOptionsClickable(false);
        if (transitionListener != null) {
            transitionListener.onOptionCleared();
        }

        switch (optionId) {
            case PAY_IN_STORE_OPTION:
                setPayNowChecked(false);
                selectPayInStore();
                break;
            case 10:
                startDropIn(false, hasSelection);
                break;
        }

        resetPaymentOption();
    }

    @Override
    public void setupPaymentOption(int label) {
        super.setupPaymentOption(label);

        // Only option 10 shows the pay-now container and label; other ids get only the superclass
        // setup.
        if (label == 10) {
            payNowContainer.setVisibility(View.VISIBLE);
            payNowLabel.setVisibility(View.VISIBLE);
        }
    }
}
