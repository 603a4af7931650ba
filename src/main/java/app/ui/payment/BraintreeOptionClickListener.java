/*
 * Selects payment option 10 on the Braintree widget on click. PaymentWidgetOptionListener passes
 * the same value to PaymentWidget.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.BraintreePaymentWidget;

public final class BraintreeOptionClickListener implements View.OnClickListener {

    public final BraintreePaymentWidget widget;

    @Override
    public final void onClick(View it) {
        widget.setSelectedPaymentOption(10);
    }

    public BraintreeOptionClickListener(BraintreePaymentWidget widget) {
        this.widget = widget;
    }
}
