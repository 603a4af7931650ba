/*
 * Smoothly scrolls the fragment's scroll view vertically to 8 dp below a view's bottom edge,
 * keeping x at 0.
 */
package app.checkout.payment;

import android.view.View;

public final class ScrollToViewRunnable implements Runnable {
    public final PaymentFragment fragment;

    public final View view;

    public ScrollToViewRunnable(PaymentFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // If the bottom is 1000 px and dpToPx(8) gives 16, the target is 1016.
        int scrollY = this.view.getBottom() + this.fragment.contentFormatter.dpToPx(8);
        this.fragment.scrollView.smoothScrollTo(0, scrollY);
    }

}
