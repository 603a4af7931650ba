/*
 * Wired up by PaymentOptionWidget.showPayInStoreOption. On click it selects option 0, the Pay In
 * Store option, on the widget.
 */
package app.ui.payment;

import android.view.View;

public final class PayInStoreClickListener implements View.OnClickListener {

    public final PaymentOptionWidget widget;

    @Override
    public final void onClick(View it) {
        widget.setSelectedPaymentOption(0);
    }

    public PayInStoreClickListener(PaymentOptionWidget widget) {
        this.widget = widget;
    }
}
