/*
 * Runs after a failed table payment's check has reloaded, and submits the payment once more for
 * the check's current balance. The result goes back to the checkout's same submit callback.
 */
package app.checkin.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitTablePaymentAction implements Function0<Unit> {

    public final SubmitPaymentCallback callback;

    @Override
    public final Unit invoke() {
        // Clearing awaitingPayment first means a failure of this resubmission shows the failure
        // instead of reloading again.
        callback.owner.awaitingPayment = false;
        callback.owner.tableServicePaymentTasker.submitPaymentForTableService(
                callback.owner.checkId,
                callback.owner.consumerPaymentInfo.payments.get(0).getAccountId(),
                callback.owner.consumerPaymentInfo.customerProfileId,
                callback.owner.consumerPaymentInfo.companyCode,
                callback.owner.tableServiceButler.getMPCheck().getBalance(),
                callback.owner.payment.getTipAmount(),
                callback.owner.submitPaymentCallback
        );
        return Unit.INSTANCE;
    }

    public SubmitTablePaymentAction(SubmitPaymentCallback submitPaymentCallback) {
        this.callback = submitPaymentCallback;
    }
}
