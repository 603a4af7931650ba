/*
 * Holds the payment fragment, fixed at construction, in a public final field so the verify
 * callback's handlers can reach it.
 */
package app.checkout.tip;

import app.checkout.contract.PaymentVerifier;

/**
 * Receives the result of verifying a table-service payment for the payment fragment.
 */
public class TablePaymentVerifyListener implements PaymentVerifier.VerifyCallback {
    public final PaymentFragment2 fragment;

    public TablePaymentVerifyListener(PaymentFragment2 fragment) {
        this.fragment = fragment;
    }
}
