package com.norsarel.ao.core.ui.custom.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.di.AppUtilsKt;
import app.di.ResourceIds;
import app.ui.tint.ThemeTinter;
import app.cart.InputValidator;
import app.ui.edittext.listener.ButtonBlockEnterListener;
import app.ui.edittext.listener.ButtonEnterListener;
import app.ui.edittext.listener.ChangeTextWatcher;
import app.ui.edittext.listener.ErrorOnFocusLossListener;
import app.ui.edittext.listener.FocusNextListener;
import app.ui.edittext.listener.KeyboardHideListener;
import app.ui.edittext.listener.MinLengthValidator;

import com.google.android.material.textfield.TextInputLayout;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Custom implementation of EditText that has support for validation rules as well as displaying
 * error messaging.
 */
public class FloatingEditText extends LinearLayout {

    public static final int NO_FLAGS = 0;

    public ArrayList<ValidationRule> rules;
    /** The same list as {@link #rules}, under the names some callers use. */
    public ArrayList<ValidationRule> validationRules;
    public ArrayList<ValidationRule> validators;

    public TextInputLayout inputLayout;
    public AppCompatEditText editText;
    public int validationState = ValidationState.NONE_SET;

    public boolean required = false;
    public String errorMessage;
    public String requiredError;

    /**
     * Minimum input length rule added field
     */
    public ValidationRule minLengthRule;
    /**
     * Maximum allowed length defined by the Cloud
     */
    public int cloudMaximumLength;

    /**
     * Cloud length rule field
     */
    public ValidationRule cloudLengthRule;

    /**
     * Minimum allowed length defined by text attributes
     */
    public int minLength;

    /**
     * Error message displayed when user enters more characters than
     * {@link #cloudMaximumLength}
     */
    public int cloudMessageRes;

    /**
     * Error message displayed when user enters less than {@link #minLength} characters
     */
    public int minLengthMessageRes;

    public OnFocusChangeListener focusChangeListener;

    @Inject
    public InputValidator customerValidation;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public IStringsManager stringsManager;

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dependencies are pulled from the injector by hand here; the @Inject fields are not
        // filled by a separate injection call.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        customerValidation = AppUtilsKt.provideCustomerValidation(injector.formatterModule);
        stringsManager = injector.provideStringsManagerProvider.get();

        LinearLayout.inflate(getContext(), R.layout.widget_floating_edittext_layout, this);
        rules = new ArrayList<>();
        validationRules = rules;
        validators = rules;
        inputLayout = (TextInputLayout) findViewById(R.id.frag_floating_edittext_til);
        editText = (AppCompatEditText) findViewById(R.id.frag_floating_edittext_et);

        int color = colorsManager.getThemeColor(R.color.secondary);
        editText.setSupportBackgroundTintList(ColorStateList.valueOf(color));
        inputLayout.setTypeface(Typeface.DEFAULT);

        // A generated id keeps several instances of this layout on one screen from sharing the
        // inflated child's id, which would confuse focus and saved state.
        editText.setId(generateViewId());

        // Give this field its own copy of the background drawable
        if (editText.getBackground() != null && editText.getBackground().getConstantState() != null) {
            // Without its own copy, tinting this field's background would change every other field
            // sharing the same drawable state.
            editText.setBackground(editText.getBackground().getConstantState().newDrawable());
        }

        // Register the change text watcher that runs the validation rules when the user is typing
        editText.addTextChangedListener(new ChangeTextWatcher(this));
        editText.setOnFocusChangeListener(new ErrorOnFocusLossListener(this));

        // Apply the custom XML attributes
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, ResourceIds.textAttrs);
        boolean singleLine = attributeArray.getBoolean(3, true);
        editText.setSingleLine(singleLine);
        int input = attributeArray.getInt(6, NO_FLAGS);
        editText.setInputType(input);
        // A value of 0 means no limit, so no length filter is installed and any earlier filters
        // are kept.
        int maxLength = attributeArray.getInt(4, NO_FLAGS);
        if (maxLength != NO_FLAGS) {
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(inputFilters);
        }
        boolean longClickable = attributeArray.getBoolean(0, true);
        editText.setFocusable(longClickable);
        int maxLines = attributeArray.getInt(1, 1);
        editText.setMaxLines(maxLines);
        editText.setVerticalScrollBarEnabled(true);
        int minLines = attributeArray.getInt(2, 1);
        editText.setMinLines(minLines);
        boolean hideScrollbar = attributeArray.getBoolean(17, false);
        if (hideScrollbar) {
            editText.setVerticalScrollBarEnabled(false);
            editText.setHorizontalScrollBarEnabled(false);
        }
        int endDrawable = attributeArray.getResourceId(5, 0);
        if (endDrawable != 0) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable, 0);
        }
        int startDrawable = attributeArray.getResourceId(7, 0);
        if (startDrawable != 0) {
            // Both calls set the end slot; if both attributes are set, the later relative call
            // decides the drawable.
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, startDrawable, 0);
        }
        int background = attributeArray.getResourceId(15, 0);
        if (background != 0) {
            // A custom background replaces the private copy made above.
            editText.setBackground(context.getDrawable(background));
        }
        // The toggle appears only for this exact input type value; extra flags combined with it do
        // not enable it.
        if (input == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            inputLayout.setPasswordVisibilityToggleEnabled(true);
        }
        // A hint resource of -1 means none; the hint is resolved through the strings manager
        // rather than the raw resource.
        int hint = attributeArray.getResourceId(12, -1);
        if (hint != -1) {
            inputLayout.setHint(stringsManager.get(hint));
        }
        int labelColor = attributeArray.getResourceId(8, 0);
        int hintTextColorId = attributeArray.getResourceId(16, 0);
        int hintTextColor = labelColor != 0 ? getContext().getColor(labelColor) : colorsManager.getThemeColor(R.color.secondary);

        // Any failure in the reflective lookup or set is ignored, leaving the layout's default
        // hint colors.
        try {
            Field sHintTextAppearance = TextInputLayout.class.getDeclaredField("w0");// hint text color
            sHintTextAppearance.setAccessible(true);
            // The color from the label attribute, or the theme secondary color when that attribute
            // is absent, is applied even when no hint color id is given.
            sHintTextAppearance.set(inputLayout, ColorStateList.valueOf(hintTextColor));
            if (hintTextColorId != 0) {
                Field sHintAppearance = TextInputLayout.class.getDeclaredField("v0");// label hint color
                sHintAppearance.setAccessible(true);
                sHintAppearance.set(inputLayout, ColorStateList.valueOf(getContext().getColor(hintTextColorId)));
            }
        } catch (Exception ignored) {
        }

        minLength = attributeArray.getInteger(11, 0);
        minLengthMessageRes
                = attributeArray.getResourceId(14, -1);
        // The min-length rule is added only when both a message and a positive minimum are set; a
        // minimum of 0 adds no rule.
        if (minLengthMessageRes != -1 && minLength > 0) {
            if (minLengthRule != null) {
                rules.remove(minLengthRule);
            }
            minLengthRule = new MinLengthValidator(this);
            rules.add(minLengthRule);
        }
        cloudMessageRes = attributeArray.getResourceId(13, -1);
        // cloudMaximumLength is still 0 during construction, so this adds no rule until
        // setCloudMaximumLength supplies a positive limit.
        updateCloudLengthRule();
        // setRequired runs last so its message is read after the strings manager is ready and
        // before any text change.
        if (attributeArray.getBoolean(9, false)) {
            setRequired();
        }
        attributeArray.recycle();
    }

    /**
     * This method should be called in editText's TextWatcher and let it know about the given
     * text change. The method applies the changes to the editText and updates the UI with
     * errors.
     * <p>
     * When applying some kind of validation don't forget to set the given validationState
     * ({@link ValidationState#VALID} in case of success
     * or {@link ValidationState#INVALID} in case of validation failure),
     * and set the {@link #errorMessage}. See the {@link FloatingEditText#setRequired()} method for
     * more information.
     */
    public static void applyValidation(FloatingEditText floatingEditText, String text, boolean hasFocus) {
        String oldMessage = floatingEditText.errorMessage;
        String inputText = text;
        // Empty text on a required field is always invalid with requiredError, and the rules are
        // not run. An empty, non-required field is always valid, so rules never see empty input
        // unless the field is required.
        if (floatingEditText.required && inputText.isEmpty()) {
            floatingEditText.validationState = ValidationState.INVALID;
            floatingEditText.errorMessage = floatingEditText.requiredError;
        } else if (floatingEditText.required || !inputText.isEmpty()) {
            ValidationRule invalidRule = null;
            // Rules run in insertion order and the first failing rule decides the message.
            // Re-adding the min-length or cloud rule moves it to the end of this order.
            for (ValidationRule rule : floatingEditText.rules) {
                if (!rule.isValid(inputText)) {
                    // The loop stops here, so later rules are not evaluated for this input.
                    invalidRule = rule;
                    break;
                }
            }
            int invalid = invalidRule != null ? ValidationState.INVALID : ValidationState.VALID;
            floatingEditText.validationState = invalid;
            if (floatingEditText.validationState == ValidationState.INVALID) {
                floatingEditText.errorMessage = invalidRule.getMessage();
            } else {
                floatingEditText.errorMessage = null;
            }
        } else {
            floatingEditText.validationState = ValidationState.VALID;
            floatingEditText.errorMessage = null;
        }
        // A null old message never counts as the same, so the first error is always pushed to the
        // layout.
        boolean sameMessage = oldMessage != null && oldMessage.equals(floatingEditText.errorMessage);
        // An error is shown only while the field has focus or already shows an error, so a field
        // the user has not reached stays quiet until focus moves away or validate() is called.
        // Rewriting an unchanged message is skipped; any non-invalid result clears and disables
        // the error area.
        if (floatingEditText.validationState == ValidationState.INVALID && (hasFocus || floatingEditText.inputLayout.getError() != null)) {
            if (!sameMessage) {
                floatingEditText.inputLayout.setError(floatingEditText.errorMessage);
            }
        } else {
            floatingEditText.inputLayout.setError(null);
            floatingEditText.inputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Adds rule for checking if the input contains invalid characters.
     */
    public void addInvalidCharactersRule(boolean isResetPassword) {
        ValidationRule rule = new ValidationRule() {

            @Override
            public String getMessage() {
                // The reset-password flow uses its own message text while sharing the same
                // character check.
                int message = isResetPassword ?
                        R.string.error_reset_password_invalid_characters :
                        R.string.error_field_contains_invalid_characters;
                return stringsManager.get(message);
            }

            @Override
            public boolean isValid(String input) {
                return InputValidator.isValidInput(input);
            }
        };

        rules.add(rule);
    }

    /**
     * Adds a rule to check that the input is a valid email.
     */
    public void addEmailRule() {
        ValidationRule rule = new ValidationRule() {
            @Override
            public String getMessage() {
                return stringsManager.get(R.string.Email_Invalid_Input_Body);
            }

            @Override
            public boolean isValid(String input) {
                return customerValidation.isValidEmail(input);
            }
        };

        rules.add(rule);
    }

    /**
     * Adds a rule to check that this input is the same as the given password input.
     * The input is validated again whenever the password input changes.
     */
    public void addPasswordMatchRule(final FloatingEditText passwordField) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-check only once this field has been validated at least once, so editing the
                // password does not flag an untouched confirmation field.
                if (validationState != ValidationState.NONE_SET) {
                    Editable text = editText.getText();
                    // Pass hasFocus as true so a mismatch shows at once, even though focus is on
                    // the password field.
                    applyValidation(FloatingEditText.this, text != null ? text.toString() : "", true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        };

        // This watcher is added to the other field and is never removed, so it stays for as long
        // as that field lives.
        passwordField.editText.addTextChangedListener(watcher);

        ValidationRule rule =
                new ValidationRule() {
                    @Override
                    public String getMessage() {
                        return stringsManager.get(R.string.Kiosk_Password_Login_Wrong_Password_Title);
                    }

                    @Override
                    public boolean isValid(String input) {
                        // The password field's current text is read at check time, not captured
                        // when the rule is added.
                        return input.equals(passwordField.getText());
                    }
                };

        rules.add(rule);
    }

    /**
     * Removes the maximum length rule and adds it back with the updated
     * Gets a message for the edit text when exceeding the max length
     * Gets the maximum length of the text from cloud
     */
    public final void updateCloudLengthRule() {
        // The rule is built only when both a message resource and a positive limit exist.
        // Otherwise any earlier cloud rule stays in place with its old limit captured from the
        // field.
        if (cloudMessageRes != -1 && cloudMaximumLength > 0) {
            // Removing the old instance first keeps at most one cloud length rule in the list when
            // the limit is updated.
            if (cloudLengthRule != null) {
                rules.remove(cloudLengthRule);
            }
            cloudLengthRule = new ValidationRule() {
                @Override
                public String getMessage() {
                    // The limit is passed as a string argument to the message, for example 50
                    // becomes "50".
                    return stringsManager.get(cloudMessageRes, String.valueOf(cloudMaximumLength));
                }

                @Override
                public boolean isValid(String input) {
                    // The limit is inclusive: with a limit of 10, ten characters pass and eleven
                    // fail.
                    return input.length() <= cloudMaximumLength;
                }
            };
            rules.add(cloudLengthRule);
        }
    }

    /**
     * Adds a rule to check that the name is valid.
     */
    public void addNameRule() {
        ValidationRule rule = new ValidationRule() {
            @Override
            public String getMessage() {
                return stringsManager.get(R.string.error_invalid_name);
            }

            @Override
            public boolean isValid(String input) {
                return customerValidation.isValidName(input);
            }
        };

        rules.add(rule);
    }

    /**
     * Adds a rule to check that the phone number is a valid.
     */
    public void addPhoneRule() {
        ValidationRule rule = new ValidationRule() {

            @Override
            public String getMessage() {
                return stringsManager.get(R.string.error_invalid_phone_number);
            }

            @Override
            public boolean isValid(String input) {
                return customerValidation.hasValidDigitCount(input);
            }
        };

        rules.add(rule);
    }

    /**
     * Adds a rule to check that the zipcode is valid based on region.
     */
    public void addZipCodeRule() {
        ValidationRule rule = new ValidationRule() {

            @Override
            public String getMessage() {
                return stringsManager.get(R.string.Payment_InvalidZipCode);
            }

            @Override
            public boolean isValid(String input) {
                return customerValidation.isValidZipCode(input);
            }
        };

        rules.add(rule);
    }

    /**
     * Shows the current error and focuses the input if it is not valid.
     *
     * @return true if the input is not valid according to the rules set to this FloatingEditText.
     */
    public boolean validate() {
        // The return value is inverted: true means the input failed, after its error is shown and
        // focus requested.
        boolean isValid = isValidState();
        if (!isValid) {
            inputLayout.setError(errorMessage);
            editText.requestFocus();
        }
        return !isValid;
    }

    /**
     * Shows the current error and focuses the input if it is not valid.
     *
     * @return true if the input is not valid.
     */
    public boolean hasError() {
        return validate();
    }

    /**
     * Disables autofill of input text if API >= 26
     */
    public void disableAutofill() {
        // The autofill flag exists only from API 26, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Sets the edittext as required.
     */
    public void setRequired() {
        required = true;
        requiredError = stringsManager.get(R.string.error_empty_required_input);
        /*
          If the input hasn't been changed add error message immediately.
         */
        if (validationState == ValidationState.NONE_SET) {
            // Without this, validate() on a required field the user never touched would show an
            // empty error.
            errorMessage = requiredError;
        }
    }

    /**
     * @return If the validation state is valid.
     */
    public boolean isValidState() {
        // A GONE field always counts as valid. An untouched field counts as valid only when it is
        // not required.
        return getVisibility() == View.GONE
                || (validationState == ValidationState.VALID)
                || (validationState == ValidationState.NONE_SET && !required);
    }

    /**
     * @return The length of the entered text.
     */
    public int getLength() {
        return editText.length();
    }

    /**
     * Removes the minimum length rule from the {@link FloatingEditText#rules} array.
     */
    public void removeMinLengthRule() {
        // The reference is kept after removal, so a later re-add in the constructor path still
        // finds and removes it.
        if (minLengthRule != null) {
            rules.remove(minLengthRule);
        }
    }

    /**
     * Clears the input and resets the message and validation state.
     */
    public void clear() {
        // Setting empty text fires the change watcher, which revalidates; the state is reset to
        // NONE_SET afterwards so the field counts as untouched.
        editText.setText("");
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
        validationState = ValidationState.NONE_SET;
    }

    /**
     * Display the text as '*' instead of letters.
     */
    public void maskText() {
        PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTransformationMethod(passwordTransformationMethod);
    }

    /**
     * Sets the maximum length the cloud allows for the field and
     * initiates adding the cloud length rule
     *
     * @param cloudMaximumLength The maximum text length
     */
    public void setCloudMaximumLength(int cloudMaximumLength) {
        this.cloudMaximumLength = cloudMaximumLength;
        updateCloudLengthRule();
    }

    /**
     * Sets the text input field's ability to show/hide the cursor.
     */
    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    /**
     * Adds an OnEditorActionListener to the edittext that hides the keyboard when user
     * taps "Next" or "Done" buttons.
     * @param context The context that will be used to hide the keyboard.
     */
    public void setDismissKeyboardOnNext(Context context) {
        // A null context removes any editor action listener, including one set by the other
        // listener setters, since they share one slot.
        if (context == null) {
            editText.setOnEditorActionListener(null);
        } else {
            editText.setOnEditorActionListener(new KeyboardHideListener(this, context));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputLayout.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setHint(CharSequence text) {
        inputLayout.setHint(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setEmailInputType() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public void setPasswordInputType() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputLayout.setPasswordVisibilityToggleEnabled(true);
    }

    public void setNameInputType() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS | (editText.getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
    }

    public void setPhoneInputType() {
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setPostalCodeInputType() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    /**
     * Turns the keyboard's auto-correct and suggestions on or off for this field.
     */
    public void setAutoCorrectEnabled(boolean enabled) {
        int type = editText.getInputType();
        if (enabled) {
            type = (type | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        } else {
            type = (type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) & ~InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
        }
        setInputType(type);
    }

    /**
     * Sets a listener, that on enter pressed forwards the event to the button to be clicked.
     * If the button is disabled, then nothing will happen upon enter pressed.
     *
     * @param button The button to forward the click.
     */
    public void setKeyboardDoneListener(Button button) {
        // This replaces any next-focus or keyboard-hide listener, because the edit text holds only
        // one editor action listener.
        setOnEditorActionListener(new ButtonEnterListener(button));
    }

    /**
     * Sets a listener, that on enter pressed forwards the event to the button to be clicked.
     * If the button is disabled, then nothing will happen upon enter pressed.
     *
     * @param button The button to forward the click.
     */
    public void setKeyboardDoneListener(ButtonBlock button) {
        setOnEditorActionListener(new ButtonBlockEnterListener(button));
    }

    /**
     * Sets the maximum amount of characters allowed to the edittext.
     *
     * @param number Max character number.
     */
    public void setMaxLength(int number) {
        // This replaces all existing input filters, not just an earlier length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
    }

    public void setMaxLines(int number) {
        editText.setMaxLines(number);
    }

    /**
     * Sets the click listener on both the edittext and this layout.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is set on both views so taps on the inner edit text and on the surrounding
        // layout are both handled.
        editText.setOnClickListener(onClickListener);
        super.setOnClickListener(onClickListener);
    }

    /**
     * Sets a listener on a next button on the keyboard being pressed.
     * Accepts a field that will be focused on click.
     *
     * @param nextFocusedField The field that will be focused on click.
     *                         If null is passed, a null listener will be set (will disable).
     */
    public void setNextFocusDown(FloatingEditText nextFocusedField) {
        if (nextFocusedField == null) {
            editText.setOnEditorActionListener(null);
        } else {
            editText.setOnEditorActionListener(new FocusNextListener(nextFocusedField));
        }
    }

    /**
     * Handles the editorActionEvent on the edittext.
     *
     * @param listener A listener to be set on edittext.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Sets an OnFocusChangeListener to the FloatingEditText.
     *
     * @param onFocusChangedListener The listener to trigger when the focus has changed.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangedListener) {
        // The listener is only stored here and not passed to the base view, so the edit text keeps
        // its own focus handling.
        this.focusChangeListener = onFocusChangedListener;
    }

    /**
     * Sets the selection marker on the input text at given position.
     *
     * @param position The position of marker on text.
     */
    public void setSelection(int position) {
        editText.setSelection(position);
    }

    /**
     * Sets the input text directly.
     *
     * @param text String to be set as the edittext text.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        Editable text = editText.getText();
        // A null editable is returned as an empty string, so callers and rules never get null.
        return text != null ? text.toString() : "";
    }

    /**
     * Sets the horizontal alignment of text
     *
     * @param textAlignment The alignment value
     */
    @Override
    public void setTextAlignment(int textAlignment) {
        editText.setTextAlignment(textAlignment);
    }

    /**
     * NONE_SET marks a field not yet validated; it differs from VALID in isValidState for required
     * fields.
     */
    interface ValidationState {
        int INVALID = 2;
        int VALID = 1;
        int NONE_SET = 3;
    }

    /**
     * getMessage is called only after isValid has returned false for the current input.
     */
    public interface ValidationRule {

        String getMessage();

        boolean isValid(String input);
    }

}
