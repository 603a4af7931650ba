/*
 * When the stored value extra widget opens, scrolls the payment page to just below the stored
 * value entry view after 150 ms, reading that view's position only when the delayed runnable runs.
 */
package app.checkout.payment;

import android.os.Handler;

import app.ui.payment.StoredValueView;

import com.norsarel.ao.core.ui.custom.widget.payment.AddPaymentExtraWidget;

public final class PaymentExtraWidgetScrollListener implements AddPaymentExtraWidget.OpenContainerListener {
    public final PaymentFragment host;

    public PaymentExtraWidgetScrollListener(PaymentFragment host) {
        this.host = host;
    }

    @Override
    public void onOpen() {
        StoredValueView storedValueView = this.host.storedValueEntryView;
        (new Handler()).postDelayed(new ScrollToViewRunnable(this.host, storedValueView), 150L);
    }


}
