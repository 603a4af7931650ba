/*
 * Accepts input made only of the digits 0-9, and reports a numerals-only error otherwise.
 */
package app.ui.edittext.listener;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

public class NumericValidator implements FloatingEditText.ValidationRule {

    public final FloatingEditText editText;

    public NumericValidator(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean isValid(String input) {
        // matches must cover the whole string, so no anchors are needed; "0123" passes, while ""
        // and "12a" fail.
        return input.matches("[0-9]+");
    }

    @Override
    public String getMessage() {
        return editText.stringsManager.get(R.string.error_invalid_existing_loyalty_numerals_only);
    }
}
