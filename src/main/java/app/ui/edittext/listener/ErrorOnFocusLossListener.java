package app.ui.edittext.listener;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to show the error message after the focus is lost and to pass the focus change on.
 *
 */
public final class ErrorOnFocusLossListener implements View.OnFocusChangeListener {
    public final FloatingEditText editText;

    public ErrorOnFocusLossListener(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The error is set only when focus leaves and validationState is not 3. Entering the field
        // never sets an error.
        if (!hasFocus && editText.validationState != 3) {
            editText.inputLayout.setError(editText.errorMessage);
        }

        // The focus change is always passed on to the field's own listener, whether or not an
        // error was shown.
        if (editText.focusChangeListener != null) {
            editText.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
