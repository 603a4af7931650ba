/*
 * Moves the payment page to state 3 on click and redraws the view, which then reads the new state.
 */
package app.checkout.payment;

import android.view.View;

public final class ThirdStepClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    public ThirdStepClickListener(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.paymentState = 3;
        fragment.updatePaymentView();
    }

}
