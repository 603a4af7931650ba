package app.ui.edittext.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to call a button's onClick listener by the action "done" or "enter" key.
 *
 */
public final class ButtonEnterListener implements TextView.OnEditorActionListener {
    public final Button button;

    public ButtonEnterListener(Button button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A non-null event means a key press, and "done" may come with a null event. The null
        // check must stay first.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            button.callOnClick();
        }

        // Returns false so the default editor action handling still runs after the click.
        return false;
    }
}
