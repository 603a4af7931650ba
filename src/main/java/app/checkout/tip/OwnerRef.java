/*
 * Gives subclasses that implement the checkout summary callback a final reference to the review
 * fragment, set once when the callback is made.
 */
package app.checkout.tip;

import app.checkout.contract.CheckoutSummary;

/**
 * The review screen's order submit callback; it keeps the fragment it reports to, so the
 * notification actions it creates can act on that fragment.
 */
public abstract class OwnerRef implements CheckoutSummary.SummaryCallback {
    public final OrderReviewFragment fragment;

    public OwnerRef(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }
}
