/*
 * Hides the soft keyboard on the order review screen when the editor reports the Done action or an
 * Enter key event.
 */
package app.checkout.tip;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class KeyboardDoneActionListener implements TextView.OnEditorActionListener {
    public final OrderReviewFragment fragment;

    public KeyboardDoneActionListener(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before its key code is read.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.hideSoftKeyboard();
        }

        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false;
    }
}
