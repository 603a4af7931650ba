/*
 * When the coupon extra widget opens, scrolls the payment page to just below that widget after a
 * 150 ms delay.
 */
package app.checkout.payment;

import android.os.Handler;

import com.norsarel.ao.core.ui.custom.widget.payment.AddPaymentExtraWidget;

public final class FieldWidgetScrollListener implements AddPaymentExtraWidget.OpenContainerListener {
    public final PaymentFragment host;

    public FieldWidgetScrollListener(PaymentFragment host) {
        this.host = host;
    }

    @Override
    public void onOpen() {
        // The widget is captured now, but its bottom edge is read only when the delayed runnable
        // runs.
        AddPaymentExtraWidget couponWidget = host.couponExtraWidget;
        (new Handler()).postDelayed(new ScrollToViewRunnable(this.host, couponWidget), 150L);
    }

}
