/*
 * Hides the overlay message of a FrenchToastView when run, leaving the view and its banner as they
 * are.
 */
package app.ui.toast;

import android.view.View;

public final class ToastDismissRunnable implements Runnable {

    public final FrenchToastView view;

    public ToastDismissRunnable(FrenchToastView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.overlayMessage.setVisibility(View.GONE);
    }
}
