/*
 * Ends the loading state of a StoredValueView by showing its apply button again and hiding its
 * progress bar. It does the same as CouponProgressRunnable with loading set to false.
 */
package app.ui.payment;

import android.view.View;

public final class ShowPaymentProgressRunnable implements Runnable {

    public final StoredValueView view;

    @Override
    public final void run() {
        StoredValueView view = this.view;
        view.applyButton.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);
    }

    public ShowPaymentProgressRunnable(StoredValueView view) {
        this.view = view;
    }
}
