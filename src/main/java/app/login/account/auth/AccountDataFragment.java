/*
 * Abstract base screen for the login account-data step. It inflates the account-data layout and
 * binds the instructions text, the username and password fields and the verify button into public
 * fields for subclasses, then hides both credential fields when the customer has alternative
 * accounts. It reports the account drawer section and turns off the navigation menu. Activity
 * results go to the injected Facebook handler unless their request code is 444.
 */
package app.login.account.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.IGoogleLoginTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import app.locator.FacebookHandler;

import javax.inject.Inject;

public abstract class AccountDataFragment extends BaseLoginFragment {

    @Inject public FacebookHandler loginHelper;
    @Inject public IAuthenticationTasker authenticationTasker;
    @Inject public IGoogleLoginTasker googleLoginTasker;

    public CustomTextView instructionsView;
    public FloatingEditText usernameField;
    public FloatingEditText passwordField;
    public ButtonBlock verifyButton;
    /**
     * Cached in onViewCreated from the customer butler, so subclasses can tell whether the
     * credential fields were hidden without asking again.
     */
    public boolean hasAlternativeAccounts;

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 444 is not forwarded to the login helper. Every other code is forwarded,
        // whatever the result code.
        if (requestCode != 444) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_login_account_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BottomCropImageView backgroundImage = view.findViewById(R.id.frag_login_account_data_background_iv);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        instructionsView = view.findViewById(R.id.frag_login_account_data_instructions_tv);
        usernameField = view.findViewById(R.id.frag_login_account_data_username_fet);
        passwordField = view.findViewById(R.id.frag_login_account_data_password_fet);
        verifyButton = view.findViewById(R.id.frag_login_account_data_verification_btn);
        // Hints come from the strings manager rather than the layout, so they follow the
        // configured text.
        usernameField.setHint(stringsManager.get(R.string.Login_Email_Hint));
        passwordField.setHint(stringsManager.get(R.string.Login_Password_Hint));

        hasAlternativeAccounts = customerButler.hasAlternativeAccounts();
        // The fields are set to GONE, so they take no layout space. The instructions and the
        // verify button stay visible.
        if (hasAlternativeAccounts) {
            usernameField.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        }

        // findViewById returns null when the inflated layout has no toolbar, so the theme color is
        // applied only when one is present.
        if (toolbar != null) {
            toolbar.setBackgroundColor(colorsManager.getThemeColor(R.color.titleBarBackground));
        }

        // The background image view is passed to the base loader after all bindings are done.
        loadBackground(backgroundImage);
    }
}
