/*
 * Starts the Braintree drop-in on click. Before that it makes the widget's pay-now view
 * unclickable, so the view cannot be tapped again while the drop-in starts.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.BraintreePaymentWidget;

public final class BraintreeClickListener implements View.OnClickListener {

    public final BraintreePaymentWidget widget;

    @Override
    public final void onClick(View it) {
        BraintreePaymentWidget widget = this.widget;
        widget.payNowEditView.setClickable(false);
        widget.startDropIn(true, true);
    }

    public BraintreeClickListener(BraintreePaymentWidget widget) {
        this.widget = widget;
    }
}
