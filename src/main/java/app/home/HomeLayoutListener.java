/*
 * Marks the fragment as laid out on the first global layout after HomeSetupAction, then runs any
 * refresh that was asked for before that.
 */
package app.home;

import android.view.ViewTreeObserver;

public final class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HomeFragment home;

    public HomeLayoutListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener stays registered, so later layouts skip this until layoutReady is reset.
        if (!this.home.layoutReady) {
            this.home.layoutReady = true;
            if (this.home.refreshPending) {
                this.home.refreshCards();
            }
        }
    }
}
