/*
 * Page where an authenticated user changes their password. It sets up three masked fields with
 * rules: the new password must differ from the current one, and the confirmation must match the
 * new one. A live requirements widget is shown only when the settings demand complex passwords. On
 * save it sends the old and new passwords to the change-password tasker. inject fills the base
 * page's dependencies and the tasker before onViewCreated reads stringsManager and settingsButler.
 * A success shows a notice and leaves the page; a failure restores the button state and shows the
 * returned error.
 */
package app.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.IChangePasswordTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.password.PasswordValidatorWidget;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;
import app.ui.edittext.listener.NotEqualsValidator;
import app.ui.edittext.listener.ValidationTextWatcher;

import javax.inject.Inject;

public class ChangePasswordFragment extends BasePageFragment {
    public FloatingEditText currentPassword;
    public FloatingEditText newPassword;
    public FloatingEditText confirmPassword;
    public ButtonBlock submitButton;
    public PasswordValidatorWidget passwordValidator;
    @Inject
    public IChangePasswordTasker changePasswordTasker;

    /**
     * TextWatcher runs beforeTextChanged, onTextChanged and afterTextChanged in that order for
     * each edit. The widget is shown and reset, then its requirement states are recomputed for the
     * new text, and then it may be hidden.
     */
    public TextWatcher passwordWatcher = new TextWatcher() {
        public void afterTextChanged(Editable ed) {
            String password = ed.toString();
            // Hides the requirements widget when isPasswordValid returns true for the final
            // text; the next keystroke makes it visible again in beforeTextChanged.
            if (passwordValidator.isPasswordValid(password)) {
                passwordValidator.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            passwordValidator.setVisibility(View.VISIBLE);
            passwordValidator.resetRequirements();
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            passwordValidator.updateRequirementStates(charSequence.toString());
        }
    };

    @Override
    public String getFragmentLabel() {
        // The page title comes from the strings manager, while the analytics label uses
        // getTextValue.
        return stringsManager.get(R.string.Account_ChangePassword_Title);
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_change_password);
    }

    /**
     * Marks the page as needing an authenticated user.
     */
    @Override
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.AUTHENTICATION;
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ACCOUNT;
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    /**
     * Assigns every base-page dependency plus the tasker straight from the injector; onViewCreated
     * depends on stringsManager and settingsButler being set here.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent)EngageDaggerManager.getInjector();
        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        this.bus = injector.provideBusProvider.get();
        this.colorsManager = injector.provideColorsManagerProvider.get();
        this.configuration = injector.provideCoreConfigurationProvider.get();
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        this.stringsManager = injector.provideStringsManagerProvider.get();
        this.appSessionButler = injector.provideAppSessionButlerProvider.get();
        this.barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        this.cartButler = injector.provideCartButlerProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.customerButler = injector.provideCustomerButlerProvider.get();
        this.fontButler = injector.provideFontButlerProvider.get();
        this.imageLoader = injector.provideImageLoaderProvider.get();
        this.loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        this.messagesButler = injector.provideMessagesButlerProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        this.changePasswordTasker = injector.provideChangePasswordTaskerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPassword = view.findViewById(R.id.frag_change_password_current_pass);
        newPassword = view.findViewById(R.id.frag_change_password_new_pass);
        confirmPassword = view.findViewById(R.id.frag_change_password_new_pass_confirm);
        submitButton = view.findViewById(R.id.frag_change_password_submit);
        passwordValidator = view.findViewById(R.id.frag_customer_signup_password_validator_widget);

        currentPassword.setHint(stringsManager.get(R.string.Account_ChangePassword_CurrentPassword));
        newPassword.setHint(stringsManager.get(R.string.Account_ChangePassword_NewPassword));
        confirmPassword.setHint(stringsManager.get(R.string.CreateAccount_Confirm));
        submitButton.setTextRight(stringsManager.get(R.string.Account_SaveButtonTitle));
        currentPassword.maskText();
        currentPassword.setRequired();
        newPassword.maskText();
        newPassword.setRequired();
        newPassword.addInvalidCharactersRule(true);
        // Editing the current password re-validates the new one, so the not-equal check below
        // updates when either field changes.
        currentPassword.editText.addTextChangedListener(new ValidationTextWatcher(newPassword));
        // Fails the new password when it matches the current one.
        newPassword.validators.add(new NotEqualsValidator(newPassword, currentPassword));
        confirmPassword.maskText();
        confirmPassword.setRequired();
        // The confirmation must equal the new password.
        confirmPassword.addPasswordMatchRule(newPassword);
        // The keyboard's done action on the last field is tied to the submit button.
        confirmPassword.setKeyboardDoneListener(submitButton);
        // The save handler gets this fragment, which exposes submitPassword to it.
        submitButton.setRightOnClickListener(new SavePasswordClickListener(this));

        // The requirements widget starts hidden and is shown, with the watcher attached, only when
        // complex passwords are required.
        passwordValidator.setVisibility(View.GONE);
        if(settingsButler.isComplexPasswordRequired()){
            newPassword.editText.addTextChangedListener(passwordWatcher);
            // Autofill is disabled for the new-password field only in this mode.
            newPassword.disableAutofill();
            passwordValidator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the button into state 2 while the request runs and reads both fields as they stand now;
     * the confirmation field is not sent.
     */
    public final void submitPassword() {
        submitButton.setButtonRightState(2);
        String oldPass = currentPassword.getText();
        String newPass = newPassword.getText();

        changePasswordTasker.changePassword(oldPass, newPass, new IChangePasswordTasker.ChangePasswordCallback() {
            @Override
            public void onSuccess() {
                // The success message is built from a string resource and shown with the
                // FRENCH_TOAST display type.
                Notification.Builder builder = new Notification.Builder(R.string.Account_ChangePassword_Success);
                builder.displayType = Notification.DisplayType.FRENCH_TOAST;
                Notification notif = builder.build();

                showNotification(notif, false, null, false);

                // Going back closes this page after success; the button state is not restored
                // because the page is left.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onFailure(Notification errorNotification) {
                // Returns the button to state 0 before showing the error the tasker supplied.
                submitButton.setButtonRightState(0);
                showNotification(errorNotification, false, null, false);
            }
        });
    }
}
