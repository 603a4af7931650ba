package app.ui.edittext.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to request the focus for its edit text by the action "next".
 *
 */
public final class FocusNextListener implements TextView.OnEditorActionListener {
    public final FloatingEditText editText;

    public FocusNextListener(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the "next" action is consumed. Returning true stops the framework's default focus
        // search, so focus goes to the given field's inner edit text and not to the next view in
        // layout order.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            editText.editText.requestFocus();
            return true;
        }

        // Any other action returns false, which leaves it to the default handling.
        return false;
    }
}
