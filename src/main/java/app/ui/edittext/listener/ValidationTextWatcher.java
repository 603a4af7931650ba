package app.ui.edittext.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Listener assigned to the edit text in a FloatingEditText
 * to validate the input while the text is changing.
 *
 */
public class ValidationTextWatcher implements TextWatcher {
    public final FloatingEditText editText;

    public ValidationTextWatcher(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validation is skipped while validationState is 3.
        if (editText.validationState != 3) {
            // The text is read from the field's inner edit text, not from the callback's sequence.
            // A null Editable is validated as "".
            Editable text = editText.editText.getText();

            //noinspection ConstantConditions
            FloatingEditText.applyValidation(editText, text != null ?
                    text.toString() : "", true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
