/*
 * Hides the soft keyboard when the IME sends the "next" action, and reports the action as handled
 * only if the input method service was obtained.
 */
package app.ui.edittext.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to hide the soft keyboard by the action "next".
 *
 */
public final class KeyboardHideListener implements TextView.OnEditorActionListener {
    public final FloatingEditText editText;
    public final Context context;

    public KeyboardHideListener(FloatingEditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The && short-circuits, so hideKeyboard runs only for IME_ACTION_NEXT; any other action
        // returns false and is left to the default handling.
        return actionId == EditorInfo.IME_ACTION_NEXT && hideKeyboard(editText, context);
    }

    private boolean hideKeyboard(FloatingEditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null; then nothing is hidden and false tells the framework
        // the action was not consumed.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.editText.getWindowToken(), 0);
            return true;
        }

        return false;
    }
}
