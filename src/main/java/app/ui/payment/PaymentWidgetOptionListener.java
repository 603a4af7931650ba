/*
 * Selects payment option 10 on the PaymentWidget on click. BraintreeOptionClickListener passes the
 * same value to the Braintree widget.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget;

public final class PaymentWidgetOptionListener implements View.OnClickListener {

    public final PaymentWidget widget;

    public PaymentWidgetOptionListener(PaymentWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.setSelectedPaymentOption(10);
    }
}
