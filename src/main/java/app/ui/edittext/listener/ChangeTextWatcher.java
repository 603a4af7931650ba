package app.ui.edittext.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to validate the input right after the text changed.
 *
 */
public class ChangeTextWatcher implements TextWatcher {
    public final FloatingEditText editText;

    public ChangeTextWatcher(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When validationState is 3, empty text is not validated. Any non-empty text is always
        // validated, whatever the state.
        if (editText.validationState != 3 || s.length() > 0) {
            // Validates the callback's sequence directly, with false as the third argument.
            FloatingEditText.applyValidation(editText, s.toString(), false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
