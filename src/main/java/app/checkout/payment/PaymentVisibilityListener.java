/*
 * Shows the payment fragment's amounts widget when a payment option is selected and hides it when
 * the option is cleared; GONE also removes the widget from the layout, so the space it used closes
 * up.
 */
package app.checkout.payment;

import android.view.View;

import app.ui.payment.PaymentOptionWidget;

public class PaymentVisibilityListener implements PaymentOptionWidget.PaymentTransitionListener{

    public final PaymentFragment fragment;

    public PaymentVisibilityListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected() {
        this.fragment.amountsWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptionCleared() {
        this.fragment.amountsWidget.setVisibility(View.GONE);
    }

}
