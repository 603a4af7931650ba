package app.checkout.tip;

import t.t.b.a;

/**
 * Holds the owner and transaction id and passes both to the review fragment's handler only when it
 * is invoked. Always returns the shared unit value.
 */
public final class DeferredInvoker implements a {
    public final OwnerRef owner;
    public final int index;

    @Override public final Object invoke() {
        OwnerRef owner = this.owner;
        int paymentTransactionId = this.index;
        OrderReviewFragment.init$lambda$2(owner.fragment, paymentTransactionId);
        return t.n_2.a;
    }

    public DeferredInvoker(OwnerRef owner, int paymentTransactionId) {
        this.owner = owner;
        this.index = paymentTransactionId;
    }
}
