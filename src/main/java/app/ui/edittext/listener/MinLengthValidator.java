package app.ui.edittext.listener;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

/**
 * Rule assigned to a FloatingEditText which validates the input
 * against a minimum character count which is specified in the FloatingEditText.
 *
 */
public class MinLengthValidator implements FloatingEditText.ValidationRule {

    public final FloatingEditText editText;

    public MinLengthValidator(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean isValid(String input) {
        // The bound is inclusive: with minLength 6, "abcdef" passes and "abcde" fails. Empty input
        // passes only when minLength is 0 or less.
        return input.length() >= editText.minLength;
    }

    @Override
    public String getMessage() {
        // minLength is passed as a format argument to the message resource chosen by the field.
        return editText.stringsManager.get(
                editText.minLengthMessageRes,
                String.valueOf(editText.minLength));
    }
}
