package app.ui.payment;

import android.view.View;

/**
 * Posted 150 ms after PaymentOptionWidget.selectPayInStore. It reveals the Pay In Store disclaimer
 * and then notifies the transition listener.
 */
public final class ShowDisclaimerRunnable implements Runnable {

    public final PaymentOptionWidget widget;

    @Override
    public final void run() {
        PaymentOptionWidget widget = this.widget;
        widget.payInStoreDisclaimer.setVisibility(View.VISIBLE);
        // selectPayInStore sets selectedOption to 0 right after posting this, so the listener
        // already sees option 0 when it is called.
        widget.notifyTransitionListener();
    }

    public ShowDisclaimerRunnable(PaymentOptionWidget widget) {
        this.widget = widget;
    }
}
