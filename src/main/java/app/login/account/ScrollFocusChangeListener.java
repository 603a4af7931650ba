/*
 * Expands the app bar only when a field loses focus while the scroll view is at the top; gaining
 * focus, or a scrollY of 40, collapses it.
 */
package app.login.account;

import android.view.View;

public final class ScrollFocusChangeListener implements View.OnFocusChangeListener {

    public final CustomerSignUpFragment screen;

    public ScrollFocusChangeListener(CustomerSignUpFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        screen.appBarLayout.setExpanded(!hasFocus && screen.scrollView.getScrollY() == 0);
    }
}
