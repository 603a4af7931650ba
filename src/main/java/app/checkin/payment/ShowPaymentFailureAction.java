/*
 * A Kotlin no-argument function that shows the table-service payment failure on the owning
 * checkout; SubmitPaymentCallback passes it as the failure action of a check reload.
 */
package app.checkin.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowPaymentFailureAction implements Function0<Unit> {

    public final SubmitPaymentCallback callback;

    @Override
    public final Unit invoke() {
        this.callback.owner.showPaymentFailure();
        return Unit.INSTANCE;
    }

    public ShowPaymentFailureAction(SubmitPaymentCallback submitPaymentCallback) {
        this.callback = submitPaymentCallback;
    }

}
