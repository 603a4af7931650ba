/*
 * Validation rule for a sign-up code field. A null or empty entry passes; any other entry must
 * match one of the configured codes, ignoring case. The error text comes from the fragment's
 * strings manager.
 */
package app.login.account.auth;

import com.annimon.stream.Stream;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

public class SignUpCodeValidator implements FloatingEditText.ValidationRule {
    public final BaseLoginFragment fragment;
    public final String[] signUpCodes;

    public SignUpCodeValidator(BaseLoginFragment fragment, String[] signUpCodes) {
        this.fragment = fragment;
        this.signUpCodes = signUpCodes;
    }

    @Override
    public boolean isValid(String value) {
        // With an empty code list, every non-empty entry fails: codes {} with entry "abc" is
        // invalid, while "ABC" matches a code "abc".
        return value == null || value.isEmpty() ||
                (signUpCodes.length > 0 && Stream.of(signUpCodes).anyMatch(new IgnoreCaseMatcher(value)));
    }

    @Override
    public String getMessage() {
        int marker = BaseLoginFragment.BASE_INIT_MARKER;
        return fragment.stringsManager.get(R.string.CreateAccount_LoyaltySignUpCodeError);
    }
}
