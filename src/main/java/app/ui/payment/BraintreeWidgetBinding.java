/*
 * Pairs a Braintree payment widget with its checkout activity and is typed as a ButlerHolder
 * result callback. BraintreeRefreshRunnable reads its widget field to refresh the pay-now view.
 */
package app.ui.payment;

import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.ao.core.ui.custom.widget.payment.BraintreePaymentWidget;

import app.locator.ButlerHolder;

public class BraintreeWidgetBinding implements ButlerHolder.ResultCallback {

    public final BraintreePaymentWidget widget;
    public final CheckoutActivity activity;

    public BraintreeWidgetBinding(BraintreePaymentWidget widget,
                                  CheckoutActivity activity) {
        this.widget = widget;
        this.activity = activity;
    }
}
