/*
 * Posted by AddCouponView.setLoading. While loading it shows the progress bar and hides the apply
 * button, and otherwise does the reverse, so exactly one of the two is visible.
 */
package app.ui.payment;

import android.view.View;

public final class CouponProgressRunnable implements Runnable {

    public final AddCouponView view;

    public final boolean loading;

    public CouponProgressRunnable(AddCouponView view, boolean loading) {
        this.view = view;
        this.loading = loading;
    }

    @Override
    public final void run() {
        view.applyButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        view.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
