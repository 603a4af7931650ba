/*
 * Moves the payment page to state 2: hides and collapses the stored value extra widget, resets the
 * payment, then redraws the view.
 */
package app.checkout.payment;

import android.view.View;

public final class SecondStepClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    public SecondStepClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.storedValueExtraWidget.setVisibility(View.GONE);
        fragment.onPaymentReset();
        fragment.storedValueExtraWidget.collapse();
        // The state is set before updatePaymentView, so the redraw sees state 2.
        fragment.paymentState = 2;
        fragment.updatePaymentView();
    }

}
