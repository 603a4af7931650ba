/*
 * Kotlin no-argument function that, when invoked, passes the holder's fragment and the payment
 * transaction id kept in index to OrderReviewFragment.navigateAfterPlacing, then returns Unit.
 */
package app.checkout.tip;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0<kotlin.Unit> {
    public final OwnerRef owner;
    public final int index;

    @Override public final kotlin.Unit invoke() {
        OwnerRef owner = this.owner;
        int paymentTransactionId = this.index;
        OrderReviewFragment.navigateAfterPlacing(owner.fragment, paymentTransactionId);
        return kotlin.Unit.INSTANCE;
    }

    public DeferredInvoker(OwnerRef owner, int paymentTransactionId) {
        this.owner = owner;
        this.index = paymentTransactionId;
    }
}
