/*
 * Fails when the input equals the text of the second field; the first field is used only to look
 * up the error message.
 */
package app.ui.edittext.listener;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

public class NotEqualsValidator implements FloatingEditText.ValidationRule {

    public final FloatingEditText firstField;
    public final FloatingEditText secondField;

    public NotEqualsValidator(FloatingEditText firstField, FloatingEditText secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
    }

    @Override
    public boolean isValid(String input) {
        // The comparison is exact and case-sensitive: "Abc" against "abc" passes, while "abc"
        // against "abc" fails.
        return !input.equals(secondField.getText());
    }

    @Override
    public String getMessage() {
        return firstField.stringsManager
                .get(R.string.error_reset_password_matched_current_password);
    }
}
