/*
 * Drives the payment step of checkout, either for a table-service check (when checkoutFlag is set)
 * or for a regular order. inject fills every dependency from the Dagger component, and the
 * lifecycle methods then set up paymentWidget, the amounts and the submit button. onPaymentReady
 * is the decision point. It validates the selection, records the payment mode, and then either
 * verifies the check through the coordinator, checks a saved card against the site's allowed
 * methods, saves a new card, or tokenizes one first. Each successful path ends in
 * onPaymentStarted, which navigates on. The tip stored in orderButler and amountsWidget is copied
 * onto the outgoing NoloPayment.
 */
package app.checkout.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.checkout.contract.PaymentVerifier;
import app.checkout.payment.PaymentFragment;
import app.checkout.payment.PaymentOptionSelectionListener;
import app.checkout.payment.PaymentVisibilityListener;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.args.TableServiceCheckArgs;
import app.payment.TablePaymentBase;
import app.ui.payment.PaymentOptionWidget;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.inject.Inject;

public class PaymentFragment2 extends PaymentFragment {
    public static final int DEFAULT_VALUE = 0;

    @Inject
    public TablePaymentBase paymentPresenter;

    @Inject
    public PaymentVerifier tableServicePaymentCoordinator;

    public CustomTextView tableCodeHeader;
    public PaymentWidget paymentWidget;

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // app, navigationMapper and context are built by AppUtilsKt helpers from engageModule
        // rather than taken from a provider.
        app = AppUtilsKt.provideApp(component.engageModule);
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        bus = component.provideBusProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        configuration = component.provideCoreConfigurationProvider.get();
        engageLogger = component.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(component.engageModule);
        stringsManager = component.provideStringsManagerProvider.get();
        appSessionButler = component.provideAppSessionButlerProvider.get();
        barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = component.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        customerButler = component.provideCustomerButlerProvider.get();
        fontButler = component.provideFontButlerProvider.get();
        imageLoader = component.provideImageLoaderProvider.get();
        loyaltyButler = component.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = component.provideMessagesButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        monetaryFormatter = component.provideMoneyFormatterProvider.get();
        orderButler = component.provideOrderButlerProvider.get();
        tableServiceButler = component.provideTableServiceButlerProvider.get();
        addCouponTasker = component.provideAddCouponToOrderTaskerProvider.get();
        contentFormatter = component.provideContentFormatterProvider.get();
        loadStoredValueTasker = component.provideLoadLoyaltyStoredValueTaskerProvider.get();
        orderFormatter = component.provideOrderFormatterProvider.get();
        paymentButler = component.providePaymentButlerProvider.get();
        tableServicePaymentCoordinator = component.provideTableServicePaymentCoordinatorProvider.get();
        paymentPresenter = component.providesPaymentFragmentProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // connectedPaymentsMode is static, so this assignment affects every PaymentWidget, not
        // only the one inflated here.
        PaymentWidget.connectedPaymentsMode = 0;
        return inflater.inflate(R.layout.frag_payment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Entered payment input is cleared whenever the fragment leaves the foreground, so a later
        // resume starts with empty fields.
        paymentWidget.clearInputs();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (checkoutFlag) {
            showProgress(true);
            // bindWidgetListeners creates new listener objects on each call, replacing the ones
            // set earlier.
            bindWidgetListeners();
            paymentState = 1;

            paymentWidget.loadPayments();

            // The tip shown is the one kept in orderButler, the same value CustomTipTextWatcher
            // writes as the customer types.
            amountsWidget.setTip(new Money(orderButler.getTip()));
            // The check amounts depend on whether tableServiceButler reports a partial payment.
            amountsWidget.loadMpCheckAmounts(tableServiceButler.isPaymentPartial());
            updateTotalDue(true);
            tableCodeHeader.setVisibility(View.VISIBLE);
            bodyLayout.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
            paymentWidget.setVisibility(View.VISIBLE);
            storedValueView.setVisibility(View.GONE);

            showProgress(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // paymentWidget is assigned, initialized and told the mode before super.onViewCreated
        // runs.
        paymentWidget = view.findViewById(R.id.frag_payment_payment_widget);
        paymentWidget.initialize();
        paymentWidget.setIsTableService(checkoutFlag);
        super.onViewCreated(view, savedInstanceState);

        if (checkoutFlag) {
            tableCodeHeader = view.findViewById(R.id.frag_tbs_code_header_tv);
            tableCodeHeader.setText(stringsManager.get(R.string.TableService_Check_Label, tableServiceButler.getCheckCode()));

            cardNotChargedText.setVisibility(View.INVISIBLE);
            submitButton.setTextRight(stringsManager.get(R.string.TableService_Payment_SubmitButton));

            if (tableServiceButler.isPaymentPartial()) {
                // In partial mode customerButler.getCustomer() must return a customer, because its
                // first name is put into the total label.
                final String bodyValue = stringsManager.get(R.string.TableService_PartialPayment_Total, customerButler.getCustomer().getFirstName());
                totalDueValue.setText(bodyValue);
            }
        }
    }

    @Override
    public void onPaymentReset() {
        paymentWidget.clearInputs();
    }

    @Override
    public void updatePaymentView() {
        // The base update runs first. The listeners are then rebound and the widget is shown or
        // hidden according to paymentState.
        super.updatePaymentView();
        bindWidgetListeners();
        if (paymentState == 2) {
            paymentWidget.setVisibility(View.GONE);
        } else {
            paymentWidget.loadPayments();
            paymentWidget.setVisibility(View.VISIBLE);
            // The button state follows the selection: with an option selected it is set to 0,
            // without one to 1.
            submitButton.setButtonRightState(paymentWidget.hasSelectedOption() ? 0 : 1);
            final String cardNotChargedTextString = paymentWidget.getSelectedPaymentOptionString();
            cardNotChargedText.setText(cardNotChargedTextString);
        }
    }

    @Override
    public void onPaymentReady() {

        // An invalid payment only resets the button state to 0. No payment is built and nothing is
        // sent.
        if (paymentWidget.isPaymentInvalid()) {
            submitButton.setButtonRightState(0);
        } else {
            paymentWidget.trackSelectedPayment();
            // The payment mode is stored on the order before any branch, so every path below sees
            // it.
            orderButler.setOrderPaymentMode(paymentWidget.getPaymentMode());

            // option 10 on a site with connected payments needs the new card tokenized first
            if (checkoutFlag || paymentWidget.getSelectedPaymentOption() != 10 || !settingsButler.siteUsesConnectedPayments(cartButler.getCartSite())) {
                // Trace: with checkoutFlag false, option 10 selected and a site using connected
                // payments, all three conditions are false, so control jumps to tokenizeNewCard.
                // Table service always enters this branch.
                NoloPayment payment = paymentWidget.getPaymentMethod();

                // The tip is copied only when amountsWidget has one; otherwise the payment keeps
                // its own tip amount.
                if (amountsWidget.getTip() != null)
                    payment.setTipAmount(amountsWidget.getTipValue());
                paymentButler.setPaymentMethod(payment);

                // Option 11 is treated as a saved payment method, both for the verifier and for
                // the allowed-methods check below.
                boolean isSavedPaymentMethod = paymentWidget.getSelectedPaymentOption() == 11;

                if (checkoutFlag) {
                    // a partial payment pays the open balance, otherwise subtotal and tax
                    ITableServiceButler checkButler = paymentPresenter.tableServiceButler;
                    BigDecimal amountToPay = checkButler.isPaymentPartial()
                            ? checkButler.getBalanceToPay()
                            : checkButler.getSubtotalAndTax();
                    // The amount is rounded by the presenter's moneyFormatter before verification.
                    payment.setAmount(paymentPresenter.moneyFormatter.roundMoney(amountToPay));

                    // The outcome arrives through coordinatorListener; this branch does not call
                    // onPaymentStarted itself.
                    tableServicePaymentCoordinator.verifyPayment(tableServiceButler.getCheckCode(), payment, paymentWidget.getSavedPaymentInfo(), isSavedPaymentMethod, coordinatorListener);
                } else if (isSavedPaymentMethod) {
                    String cardTypeString = paymentWidget.getCardTypeString();
                    String[] allowedPayments = settingsButler.getAllowedPaymentMethods(cartButler.getCartSiteId());
                    // The allowed list is matched against the lowercased card type. For example,
                    // "Visa" passes only if the list holds "visa"; an entry written as "Visa"
                    // never matches.
                    if (Arrays.asList(allowedPayments).contains(cardTypeString.toLowerCase())) {
                        onPaymentStarted();
                    } else {
                        Notification.Builder b = Notification.buildFromMessage(
                                stringsManager.get(R.string.Payment_SavedCardInvalidAlert_Message, cardTypeString));
                        // Dismissing the alert runs ButtonRightResetListener, so the submit button
                        // is restored once the customer closes it.
                        b.actionOnDismiss = new ButtonRightResetListener(this);
                        showNotification(b.build(), false, null, false);
                    }
                } else {
                    // A new card that needs no tokenization is saved if the customer asked for
                    // that, then the flow goes on.
                    paymentWidget.saveCardIfRequested();
                    onPaymentStarted();
                }
            } else {
                // The result of tokenization comes back through paymentWidgetListener, which
                // finishes the payment or reports the failure.
                paymentWidget.tokenizeNewCard(paymentWidgetListener);
            }
        }
    }

    @Override
    public void onPaymentStarted() {
        if (checkoutFlag) {
            TableServiceCheckArgs args = new TableServiceCheckArgs(tableServiceButler.getCheckCode());
            // Table service navigates with the check code as arguments and passes true; a regular
            // order uses the plain continue event.
            navigateToTargetFromInitiator(NavEvent.PAYMENT_TBS_SUBMIT_BUTTON_PRESSED, args, true);
        } else {
            navigateToTargetFromInitiator(NavEvent.PAYMENT_CONTINUE_BUTTON_PRESSED);
        }
        // The submit button is set back to state 0 after navigation in both modes.
        submitButton.setButtonRightState(0);
    }


    // helper methods

    public final void bindWidgetListeners() {
        paymentWidget.setFragmentManager(getBaseActivity().getSupportFragmentManager());
        PaymentOptionWidget widget = paymentWidget;
        // The selection listener gets both this fragment and the widget; the visibility listener
        // gets only the fragment.
        widget.setPaymentWidgetListener(new PaymentOptionSelectionListener(this, widget));
        widget.setPaymentWidgetTransitionListener(new PaymentVisibilityListener(this));
    }

    /**
     * Receives the outcome of tokenizeNewCard. Unlike onPaymentReady, it sets the tip from
     * amountsWidget unconditionally, labels the method, stores it in paymentButler and starts the
     * payment.
     */
    public final PaymentWidget.PaymentCallback paymentWidgetListener = new PaymentWidget.PaymentCallback() {
        @Override
        public void onPaymentSelected(NoloPayment paymentMethod) {
            paymentWidget.saveCardIfRequested();
            paymentMethod.setTipAmount(amountsWidget.getTipValue());
            paymentWidget.setPaymentMethodLabel(paymentMethod);
            paymentButler.setPaymentMethod(paymentMethod);
            onPaymentStarted();
        }

        @Override
        public void onFailure(Notification error) {
            // A failure shows the widget's notification and resets the submit button so the
            // customer can try again.
            showNotification(error, false, null, false);
            submitButton.setButtonRightState(0);
        }
    };

    // tableservice pay coordinator callback

    public final PaymentVerifier.VerifyCallback coordinatorListener = new PaymentVerifyCallback(this);

    /**
     * The verifier's callback for this fragment; the table payment tasker reaches the fragment
     * through it once the check is paid.
     */
    public static class PaymentVerifyCallback extends TablePaymentVerifyListener {
        /**
         * A typed reference to the fragment, kept alongside the one passed to the superclass.
         */
        public final PaymentFragment2 paymentFragment;

        public PaymentVerifyCallback(PaymentFragment2 paymentFragment) {
            super(paymentFragment);
            this.paymentFragment = paymentFragment;
        }
    }
}
