/*
 * Lets a signed-in customer set a new password and then continues where the login was headed.
 * inject() fills the base fragment's shared services and the change-password tasker from the
 * Dagger component. onViewCreated binds two masked password fields, the requirement widget and the
 * submit button, and decrypts the current password from the arguments for the click listener.
 * submitPassword sends that password with the new field's text to the tasker, whose callback
 * either resumes navigation or offers a retry. passwordWatcher only runs when the settings require
 * complex passwords.
 */
package app.login.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.IChangePasswordTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.norsarel.ao.core.ui.custom.widget.password.PasswordValidatorWidget;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class ChangePasswordFragment extends BaseLoginFragment {

    public static final int DEFAULT_RESULT = 0;
    public FloatingEditText newPasswordField;
    public FloatingEditText confirmPasswordField;
    public ButtonBlock      submitButton;
    public PasswordValidatorWidget passwordValidator;

    @Inject
    public IChangePasswordTasker changePasswordTasker;

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule()      { return BasePageFragment.DrawerSection.ACCOUNT; }

    @Override
    public String getFragmentLabel()         { return stringsManager.get(R.string.Account_ChangePassword_Title); }

    @Override
    public String getAnalyticsLabel()        { return null; }

    @Override
    public void inject() {
        // Reads each dependency straight from the component's provider fields. onViewCreated and
        // submitPassword rely on fields set here, such as stringsManager, settingsButler and
        // changePasswordTasker, and changePasswordTasker is the only one beyond the shared login
        // set.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        loyaltyRepository = AppUtilsKt.provideCustomerValidation(injector.formatterModule);
        loyaltyProfileConfig = injector.provideLoyaltyProfileConfigButlerProvider.get();
        primingButler = injector.providePrimingButlerProvider.get();
        setCustomerInfoTasker = injector.provideSetCustomerInfoTaskerProvider.get();
        changePasswordTasker = injector.provideChangePasswordTaskerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_login_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomCropImageView image = view.findViewById(R.id.frag_login_change_password_background_iv);
        TextView instructions = view.findViewById(R.id.frag_login_change_password_instruction_tv);
        newPasswordField = view.findViewById(R.id.frag_login_change_password_new_pass_fet);
        confirmPasswordField = view.findViewById(R.id.frag_login_change_password_new_pass_confirm_fet);
        submitButton = view.findViewById(R.id.frag_login_change_password_submit_bb);
        passwordValidator = view.findViewById(R.id.frag_customer_signup_password_validator_widget);

        loadBackground(image);

        instructions.setText(stringsManager.get(R.string.Forgot_Password_Change_Password_Instructions));

        // New Password Field
        newPasswordField.maskText();
        newPasswordField.setHint(stringsManager.get(R.string.Account_ChangePassword_NewPassword));
        newPasswordField.setRequired();
        newPasswordField.addInvalidCharactersRule(true);

        // Confirm Password Field
        confirmPasswordField.maskText();
        confirmPasswordField.setHint(stringsManager.get(R.string.CreateAccount_Confirm));
        confirmPasswordField.setRequired();
        // The confirm field is checked against newPasswordField, so it fails validation when the
        // two entries differ.
        confirmPasswordField.addPasswordMatchRule(newPasswordField);
        // Pressing done on the keyboard in the confirm field, the last field on the form, is tied
        // to submitButton.
        confirmPasswordField.setKeyboardDoneListener(submitButton);

        submitButton.setTextRight(stringsManager.get(R.string.Account_SaveButtonTitle));

        // With no arguments the current password is the empty string; otherwise the bundle value
        // is decrypted with decryptAes. It is read once per view creation, and the click listener
        // built below keeps that value.
        String password = (getArguments() != null) ?
                AppUtilsKt.decryptAes(getArguments().getString("ps&hgnd#$gh12a41k"), "ENCRYPTION_KEY_PLACEHOLDER") : "";

        submitButton.setRightOnClickListener(new PasswordSubmitClickListener(this, password));

        // Hidden by default, so the widget only appears when the complex-password branch below
        // shows it.
        passwordValidator.setVisibility(View.GONE);

        // Toggle visibility of validation field and add watcher to the text field when required
        if (settingsButler.isComplexPasswordRequired()) {
            // The watcher is attached only in this branch, and the field's own minimum-length rule
            // is removed, which leaves the password requirements to passwordValidator.
            newPasswordField.editText.addTextChangedListener(passwordWatcher);
            newPasswordField.removeMinLengthRule();
            passwordValidator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the fragment, yet it reads passwordValidator, which is only assigned in
     * onViewCreated; this holds because the watcher is attached after that assignment. For each
     * edit Android calls beforeTextChanged, then onTextChanged, then afterTextChanged, so the
     * widget is shown and reset, its states are recomputed from the new text, and it is hidden
     * again if that text passes.
     */
    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            passwordValidator.updateRequirementStates(charSequence.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs before every change, so after afterTextChanged has hidden the widget, the next
            // keystroke brings it back with cleared requirement states.
            passwordValidator.setVisibility(View.VISIBLE);
            passwordValidator.resetRequirements();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The widget is hidden when isPasswordValid returns true for the final text.
            if (passwordValidator.isPasswordValid(editable.toString())) {
                passwordValidator.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The new password is saved: the login goes on to where it was headed.
     */
    public final void onPasswordChanged() {
        navigateAfterLogin();
    }

    /**
     * Takes the current password captured in onViewCreated and sends it with the new field's text
     * at the moment of the call. The right button stays in state 2, the value
     * ForgotPasswordFragment.setLoading uses while loading, until either callback sets it back to
     * 0.
     */
    public final void submitPassword(String password) {
        submitButton.setButtonRightState(2);
        changePasswordTasker.changePassword(password, newPasswordField.getText(), new IChangePasswordTasker.ChangePasswordCallback() {
            @Override
            public void onSuccess() {
                submitButton.setButtonRightState(0);
                onPasswordChanged();
            }

            @Override
            public void onFailure(Notification notification) {
                submitButton.setButtonRightState(0);
                // The notification passed to onFailure is not shown. A fixed failure body is used
                // instead, and dismissing it runs ActionRetryListener with this fragment.
                Notification.Builder builder = new Notification.Builder(R.string.Account_ChangePassword_UpdateFailedAlert_Body);
                builder.actionOnDismiss = new ActionRetryListener(ChangePasswordFragment.this);
                showNotification(builder.build(), false, null, false);
            }
        });
    }

}
