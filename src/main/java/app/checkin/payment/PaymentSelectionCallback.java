/*
 * Applies the payment chosen for a reorder. A selected saved payment becomes the order's payment
 * method, and the flow goes on to fetch available times. With no payment, the site's pay-in-store
 * option is used when the site allows it; otherwise the reorder listener gets an error.
 */
package app.checkin.payment;

import app.checkout.contract.PaymentSelector;
import app.orderhistory.card.OrderFailureHandler;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import java.util.List;

public class PaymentSelectionCallback implements PaymentSelector.PaymentCallback {

    public final ReorderTasker reorderTasker;

    public PaymentSelectionCallback(ReorderTasker reorderTasker) {
        this.reorderTasker = reorderTasker;
    }

    @Override
    public void onPaymentSelected(NoloCustomerPayment payment, List<NoloCustomerPayment> allPayments, boolean displayMessage) {

        // A null selection, for example after an expired payment was deleted, takes the same path
        // as a load failure.
        if (payment == null) {
            onFailure();
        } else {

            // The wrapped payment is stored on the tasker before its type and masked number are
            // formatted into the label.
            reorderTasker.payment = new NoloPayment(payment);
            reorderTasker.paymentButler.setPaymentMethod(reorderTasker.payment);
            reorderTasker.paymentButler.setPaymentMethodLabel(
                    reorderTasker.paymentFormatter.getCardNickname(
                            reorderTasker.payment.getPaymentMethodType(),
                            reorderTasker.payment.getMaskedAccountNumber()));
            ReorderTasker.fetchAvailableTimes(reorderTasker);
        }
    }

    @Override
    public void onFailure() {
        // If we can pay in-store, try that
        if (reorderTasker.settingsButler.doesSiteUsePayInStore(reorderTasker.siteResult.getSite().getId())) {
            // Pay-in-store is selected before times are fetched, the same order
            // SettingsLoadedCallback uses.
            ReorderTasker.selectPayInStore(reorderTasker);
            ReorderTasker.fetchAvailableTimes(reorderTasker);
        } else {
            // Otherwise return error
            Notification notification = new Notification.Builder(R.string.error_no_payment_options_for_site)
                    .build();
            ((OrderFailureHandler) reorderTasker.listener).handle(notification);
        }
    }
}
