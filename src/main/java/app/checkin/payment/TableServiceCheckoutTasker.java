/*
 * Pays a table service check. verifyPayment stores the check, payment and listener, saves the
 * payment through the submit coordinator unless saved info is to be used, and then fetches the
 * customer's saved payment info. submitPaymentCallback handles table payment failures by reloading
 * the check and resubmitting once for the current balance, with awaitingPayment allowing only that
 * one retry. Failures end in showPaymentFailure, which needs the listener to be a
 * TablePaymentVerifyListener. All of this state lives in fields, so a new verifyPayment call
 * replaces what an earlier one stored.
 */
package app.checkin.payment;

import app.checkout.contract.PaymentSubmitter;
import app.checkout.contract.PaymentVerifier;
import app.checkout.tip.TablePaymentVerifyListener;
import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ISavedPaymentInfoTasker;
import com.norsarel.ao.core.control.tasker.order.impl.TableServiceCheckTasker;
import com.norsarel.ao.core.control.tasker.payment.ITableServicePaymentTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloConsumerPaymentInfo;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public class TableServiceCheckoutTasker extends BaseTasker implements PaymentVerifier {

    @Inject public ITableServiceButler     tableServiceButler;
    @Inject public ICustomerButler         customerButler;
    @Inject public PaymentSubmitter        savePaymentsCoordinator;
    @Inject public ITableServicePaymentTasker tableServicePaymentTasker;
    @Inject public TableServiceCheckTasker tableServiceCheckTasker;
    @Inject public ISavedPaymentInfoTasker savedPaymentInfoTasker;

    /**
     * Set by each verifyPayment call and read later by showPaymentFailure, so a new call replaces
     * the screen that failures are shown on.
     */
    public PaymentVerifier.VerifyCallback                   listener;
    /**
     * Starts true and is cleared just before the resubmission, which turns the next submit failure
     * into a shown failure instead of another reload.
     */
    public boolean                                          awaitingPayment = true;
    public String                                           checkId;
    public NoloPayment                                      payment;
    /**
     * SubmitTablePaymentAction reads the account id of its first payment, its customer profile id
     * and its company code, so it must hold at least one payment by the time a resubmission runs.
     */
    public NoloConsumerPaymentInfo                          consumerPaymentInfo;

    /**
     * After a payment is saved, the customer's saved payment info is fetched into
     * savedPaymentInfoCallback; a failed save shows the generic failure.
     */
    public PaymentSubmitter.SubmitCallback savePaymentsCallback = new PaymentSubmitter.SubmitCallback() {
        @Override
        public void onSuccess() {
            savedPaymentInfoTasker.getSavedPaymentInfo(customerButler.getCustomerId(), savedPaymentInfoCallback);
        }

        @Override
        public void onFailure() {
            showPaymentFailure();
        }
    };

    /**
     * A single CheckoutCallback per checkout, reused both on the direct saved-info path and on the
     * path after saving.
     */
    public ISavedPaymentInfoTasker.SavedPaymentInfoCallback savedPaymentInfoCallback = new CheckoutCallback(this);

    /** The saved payment info callback; SavedPaymentInfoTasker reaches this checkout through this$0. */
    public static class CheckoutCallback implements ISavedPaymentInfoTasker.SavedPaymentInfoCallback {
        public final TableServiceCheckoutTasker this$0;

        public CheckoutCallback(TableServiceCheckoutTasker checkout) {
            this$0 = checkout;
        }
    }

    /**
     * Shows the generic table-service failure on the listener's fragment and calls
     * setButtonRightState(0) on its submit button; a listener of any other type throws
     * ClassCastException.
     */
    public final void showPaymentFailure() {
        Notification notification = new Notification.Builder(
                R.string.TableService_Payment_GenericFailure)
                .build();
        TablePaymentVerifyListener verifyListener = (TablePaymentVerifyListener) listener;
        verifyListener.fragment.showNotification(notification, false, null, false);
        verifyListener.fragment.submitButton.setButtonRightState(0);
    }

    /**
     * Shared with SubmitTablePaymentAction, so a resubmission reports back to the same failure
     * handling.
     */
    public ITableServicePaymentTasker.OnSubmitPaymentCallback submitPaymentCallback =
            new SubmitPaymentCallback(this);

    /**
     * Verifies payment for a table service check.
     *
     * @param checkId                   the check id to pay
     * @param payment                   the payment to use for checkout
     * @param customerPayment           an existing customer payment, or null for a new payment
     * @param useSavedPaymentInfo       flag denoting whether or not to use saved payment info
     * @param listener                  receives result of payment verification
     */
    @Override
    public void verifyPayment(final String checkId, final NoloPayment payment,
                              final NoloCustomerPayment customerPayment,
                              final boolean useSavedPaymentInfo,
                              final VerifyCallback listener) {
        // The fields are stored before any call goes out, since the callbacks read them when they
        // fire.
        this.listener = listener;
        this.checkId = checkId;
        this.payment = payment;

        // If the saved payment info should be used.
        if (useSavedPaymentInfo) {
            // With saved info, the save step is skipped and customerPayment is ignored.
            savedPaymentInfoTasker.getSavedPaymentInfo(customerButler.getCustomerId(), savedPaymentInfoCallback);
        } else {
            // A new payment is submitted with an empty customer payment list and an existing one
            // in a one-element list; both calls pass true as the third argument.
            if (customerPayment == null) {
                // If this is a new payment we want to save.
                savePaymentsCoordinator.submitPayment(payment, new ArrayList<>(), true, savePaymentsCallback);
            } else {
                // This is an existing customer payment, send it to the save payments coordinator
                ArrayList<NoloCustomerPayment> customerPayments = new ArrayList<>();
                customerPayments.add(customerPayment);

                savePaymentsCoordinator.submitPayment(payment, customerPayments, true, savePaymentsCallback);
            }
        }
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        savePaymentsCoordinator = injector.provideSavePaymentsCoordinatorProvider.get();
        savedPaymentInfoTasker = injector.provideSavedPaymentInfoTaskerProvider.get();
        tableServicePaymentTasker = injector.provideTableServicePaymentTaskerProvider.get();
        tableServiceButler = injector.provideTableServiceButlerProvider.get();
        tableServiceCheckTasker = injector.provideTableServiceCheckTaskerProvider.get();
    }
}
