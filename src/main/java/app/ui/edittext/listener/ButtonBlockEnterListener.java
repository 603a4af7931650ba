package app.ui.edittext.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to call the right button's onClick listener by the action "done" or "enter" key.
 *
 */
public final class ButtonBlockEnterListener implements TextView.OnEditorActionListener {
    public final ButtonBlock buttonBlock;

    public ButtonBlockEnterListener(ButtonBlock buttonBlock) {
        this.buttonBlock = buttonBlock;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware or IME enter key arrives with a non-null event. The "done" action can arrive
        // with a null event, so the null check comes before reading the key code.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            //noinspection ConstantConditions
            buttonBlock.rightButton.callOnClick();
        }

        // Returns false even after the click, so the IME's default handling for "done" (such as
        // closing the keyboard) still runs.
        return false;
    }
}
