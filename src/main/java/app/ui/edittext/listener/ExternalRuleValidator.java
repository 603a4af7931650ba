package app.ui.edittext.listener;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

import java.util.Objects;

import app.cart.InputValidator;

/**
 * Rule assigned to a FloatingEditText which validates the input
 * with the input validator and returns the given error message.
 *
 */
public class ExternalRuleValidator implements FloatingEditText.ValidationRule {

    public final FloatingEditText editText;
    public final String message;

    public ExternalRuleValidator(FloatingEditText editText, String message) {
        this.editText = editText;
        this.message = message;
    }

    @Override
    public boolean isValid(String input) {
        // Fails fast with a NullPointerException when the field has no customerValidation, even
        // though the check below does not use it.
        Objects.requireNonNull(editText.customerValidation);
        return InputValidator.isValidInput(input);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
