/*
 * Accepts only ASCII letters and digits, and reports failure with an invalid-input message that
 * names the field.
 */
package app.ui.edittext.listener;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

public class AlphanumericValidator implements FloatingEditText.ValidationRule {

    public final FloatingEditText editText;
    public final String label;

    public AlphanumericValidator(FloatingEditText editText, String label) {
        this.editText = editText;
        this.label = label;
    }

    @Override
    public boolean isValid(String input) {
        // The + needs at least one character, so "" fails; "ab12" passes and "ab 12" fails.
        return input.matches("^[a-zA-Z0-9]+$");
    }

    @Override
    public String getMessage() {
        // label fills the placeholder in the message resource.
        return editText.stringsManager
                .get(R.string.TextField_InvalidInputToast, label);
    }
}
