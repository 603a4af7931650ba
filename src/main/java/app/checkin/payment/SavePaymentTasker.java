/*
 * Saves a card to up to two payment services, CPS and connected payments, depending on company
 * settings, and reports one combined result to the caller. submitPayment turns the card's
 * expiration text into a Calendar at month end and passes it to submitPaymentDetails, which starts
 * each enabled save. On the connected path, matching saved cards may be deleted first, and the
 * card is then added through addPaymentToCustomer and a payment session. Save outcomes land in a
 * PaymentSaveState created for each submission, whose recordResult calls the caller's callback
 * once neither service is still UNKNOWN. The tasker is a singleton, but each submission gets its
 * own state object.
 */
package app.checkin.payment;

import app.api.controller.impl.EngageApiClient;
import app.checkout.contract.PaymentSubmitter;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.locator.AnalyticsHelper;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.payment.PaymentEntry;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloInPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

import nolo.callbacks.NoloCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SavePaymentTasker extends BaseTasker implements PaymentSubmitter {

    // Which save call reports a result
    static final int CPS = 0;
    static final int CONNECTED = 1;

    // Save status of each service
    static final int NO_CALL = -1;
    /**
     * NO_CALL marks a disabled service and, like FAILURE and SUCCESS, counts as finished; only
     * UNKNOWN means a result is still awaited.
     */
    static final int UNKNOWN = 0;
    static final int FAILURE = 1;
    static final int SUCCESS = 2;

    /**
     * Filled from the same provider as the inherited analyticsHelper in inject(); recordResult
     * reports through this field.
     */
    @Inject public AnalyticsHelper paymentAnalyticsHelper;
    @Inject public ConnectedPaymentsTasker connectedPaymentsCoordinator;
    @Inject public ICustomerButler customerButler;
    @Inject public ICustomerFormatter customerFormatter;
    @Inject public IDeletePaymentTasker deletePaymentTasker;
    @Inject public IPaymentButler paymentButler;
    @Inject public ISettingsButler settingsButler;

    @Override
    public void submitPayment(NoloPayment payment, List<NoloCustomerPayment> existingPayments, boolean isV9Api, SubmitCallback callback) {
        SimpleDateFormat formatter;
        // isV9Api picks the expected shape of the text. V9 uses a full date with the year first,
        // in a day and month order chosen by isLocaleUS, while the other branch expects month and
        // two-digit year.
        if (isV9Api) {
            formatter = new SimpleDateFormat(this.settingsButler.isLocaleUS() ? "yyyy-MM-dd" : "yyyy-dd-MM",
                    this.settingsButler.getLocaleFromCultureSetting());
        } else {
            // This is the format for the paymentExpirationDate string
            formatter = new SimpleDateFormat("MM/yy", this.settingsButler.getLocaleFromCultureSetting());
        }

        Calendar expirationDate = Calendar.getInstance();
        try {
            // Text that does not match the pattern throws ParseException, which fails the
            // submission before any network call.
            Date date = formatter.parse(payment.getExpirationDate());
            if (null != date) {
                // the date represents the first day of the month instead of the last, so add 1 to the month and subtract 1 from the day
                expirationDate.setTime(date);
                // Example: a card valid through February parses to the first of February. Setting
                // day 1 and adding a month gives the first of March, and stepping back a day gives
                // 28 or 29 February. Forcing day 1 first keeps this correct for V9 dates that name
                // a later day.
                expirationDate.set(Calendar.DAY_OF_MONTH, 1);
                expirationDate.add(Calendar.MONTH, 1);
                expirationDate.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                callback.onFailure();
            }
        } catch (ParseException e) {
            callback.onFailure();
            return;
        }

        submitPaymentDetails(payment.getAccountNumber(), expirationDate, payment.getSecurityCode(), payment.getZipCode(), existingPayments, callback);
    }

    @Override
    public void submitPaymentDetails(String accountNumber, Calendar expirationDate, String securityCode, String zipCode, List<NoloCustomerPayment> existingPayments, SubmitCallback callback) {
        final boolean cpsEnabled = this.settingsButler.companyUsesCPS();
        final boolean connectedPaymentsEnabled = this.settingsButler.companyUsesConnectedPayments();
        // One state object per submission; a disabled service starts as NO_CALL so recordResult
        // does not wait for it. With neither service enabled no save starts, and this method never
        // calls the callback.
        final PaymentSaveState state = new PaymentSaveState(callback, cpsEnabled, connectedPaymentsEnabled);

        // The card number must parse as a long, so non-digit text or a number beyond the long
        // range throws NumberFormatException before either save starts. Both paths reuse the brand
        // code computed here.
        int cardType = AppUtilsKt.getCardBrandCode(AppUtilsKt.getCardType(Long.parseLong(accountNumber)));
        if (cpsEnabled) {
            EngageApiClient apiClient = this.engageApiDirector.customerApiClient;
            String customerId = this.customerButler.getCustomerId();
            CpsSaveCallback cpsCallback = new CpsSaveCallback(this, "REPLACE SAVED PAYMENT", state);
            // replaceSavedPayment is queued asynchronously. Its result reaches state through
            // CpsSaveCallback, independently of the connected-payments path below.
            apiClient.api.service.replaceSavedPayment(customerId, new NoloInPayment(accountNumber, expirationDate, cardType))
                    .enqueue(new NoloCallback<>(cpsCallback, apiClient.api));
        }

        if (connectedPaymentsEnabled) {
            List<NoloCustomerPayment> paymentsToDelete = null;
            if (null != existingPayments) {
                // Only saved payments accepted by PaymentTypeFilter are removed; a null
                // existingPayments list means nothing is deleted.
                paymentsToDelete = Stream.of(existingPayments)
                        .filter(PaymentTypeFilter.INSTANCE)
                        .collect(Collectors.toList());
            }

            boolean replacingCard = (null != paymentsToDelete && !paymentsToDelete.isEmpty());

            // Existing matching payments are deleted before the card is added again
            if (replacingCard) {
                this.deletePaymentTasker.deletePaymentList(paymentsToDelete, new IDeletePaymentTasker.DeletePaymentListCallback() {
                    @Override
                    public void onSuccess() {
                        // A card type of -1 or lower is sent as 1, so -1 becomes 1 while 0 and
                        // above pass through unchanged.
                        int addedCardType = cardType;
                        if (addedCardType <= -1) {
                            addedCardType = 1;
                        }
                        addPaymentToCustomer(accountNumber, expirationDate, securityCode, zipCode, addedCardType, state);
                    }

                    @Override
                    public void onFailure(Notification notification) {
                        // If deleting the old cards fails, the card is not added and the connected
                        // save counts as failed.
                        PaymentSaveState.recordResult(state, CONNECTED, false);
                    }
                });
            } else {
                // Same rule as on the delete path: a card type below 0 is sent as 1.
                int addedCardType = cardType > -1 ? cardType : 1;
                addPaymentToCustomer(accountNumber, expirationDate, securityCode, zipCode, addedCardType, state);
            }
        }
    }

    public final void addPaymentToCustomer(String accountNumber, Calendar expirationDate, String securityCode, String zipCode, int cardType, PaymentSaveState state) {
        Customer customer = this.customerButler.getCustomer();
        // With no customer loaded the connected save is recorded as failed.
        if (null != customer) {
            String customerName = this.customerFormatter.getFormattedCustomerName(customer, false);
            PaymentEntry payment = new PaymentEntry(customerName, accountNumber, securityCode, expirationDate, zipCode);
            // startPaymentSession gets two handlers, and both hold state; the first also carries
            // the customer, card number, expiry and card type.
            this.connectedPaymentsCoordinator.startPaymentSession(payment,
                    (kotlin.jvm.functions.Function1) new SavePaymentTokenAction(this, customer, accountNumber, expirationDate, cardType, state),
                    (kotlin.jvm.functions.Function0) new UnitInvoker(state));
        } else {
            PaymentSaveState.recordResult(state, CONNECTED, false);
        }
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.paymentAnalyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.connectedPaymentsCoordinator = component.provideConnectedPaymentsCoordinatorProvider.get();
        this.customerButler = component.provideCustomerButlerProvider.get();
        this.customerFormatter = component.provideCustomerFormatterProvider.get();
        this.deletePaymentTasker = component.provideDeleteCustomerPaymentTaskerProvider.get();
        this.paymentButler = component.providePaymentButlerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
    }

    /**
     * Tracks the two save results of a single submission and calls listener once both are settled.
     */
    public class PaymentSaveState {
        public SubmitCallback listener;
        public int cpsStatus;
        public int connectedStatus;

        public PaymentSaveState(SubmitCallback callback, boolean cpsEnabled, boolean connectedEnabled) {
            this.listener = callback;
            this.cpsStatus = cpsEnabled ? UNKNOWN : NO_CALL;
            this.connectedStatus = connectedEnabled ? UNKNOWN : NO_CALL;
        }

        public static void recordResult(PaymentSaveState state, int serviceId, boolean didSucceed) {
            switch (serviceId) {
                case CPS:
                    state.cpsStatus = didSucceed ? SUCCESS : FAILURE;
                    break;
                case CONNECTED:
                    state.connectedStatus = didSucceed ? SUCCESS : FAILURE;
                    break;
            }

            // Example: with CPS disabled, cpsStatus starts as NO_CALL. When connected payments
            // reports success, neither field is UNKNOWN, so the result settles at that moment.
            boolean bothFinished = state.cpsStatus != UNKNOWN && state.connectedStatus != UNKNOWN;

            if (bothFinished) {
                // True when at least one service reports SUCCESS. For example, CPS FAILURE with
                // connected SUCCESS still ends in onSuccess, while a NO_CALL service never counts
                // as a success.
                boolean bothSucceeded = state.connectedStatus == SUCCESS || state.cpsStatus == SUCCESS;
                // Both analytics calls are made each time this branch is reached, with the
                // combined outcome.
                state.outer().paymentAnalyticsHelper.trackPaymentEventSuccess(bothSucceeded);
                state.outer().paymentAnalyticsHelper.trackSavedPayment();

                if (bothSucceeded) {
                    // The update timestamp is set only on a combined success, before the listener
                    // hears of it.
                    state.outer().paymentButler.setPaymentUpdateTimestamp();
                    if (null != state.listener) {
                        state.listener.onSuccess();
                    }
                } else {
                    if (null != state.listener) {
                        state.listener.onFailure();
                    }
                }
            }
        }

        /**
         * Lets the static recordResult reach the enclosing tasker's helpers through a given state.
         */
        private SavePaymentTasker outer() {
            return SavePaymentTasker.this;
        }
    }
}
