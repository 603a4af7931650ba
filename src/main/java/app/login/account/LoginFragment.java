/*
 * Login screen that sends credentials through LoginCoordinator and reacts to its callback.
 * onViewCreated wires the fields and reads the arguments; a non-null email switches on email-login
 * mode, which prefills and locks the username, shows the toolbar title and instructions, and marks
 * a login as pending on the host LoginActivity. loginCallback either goes on to two-factor
 * handling, opens the two-factor page, or shows an error, and after more than five failures offers
 * an account-locked popup. The host must be a LoginActivity, since onViewCreated and onResume cast
 * to it.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import app.checkout.contract.LoginCoordinator;
import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import app.navigation.NavEvent;
import app.navigation.args.AccountActionArgs;

/**
 * Login screen. When an email is passed in the arguments, the username is
 * prefilled and locked.
 **/

public class LoginFragment extends BaseLoginFragment {
    public static final int NONE = 0;
    public FloatingEditText usernameField;
    public FloatingEditText passwordField;
    public ButtonBlock loginButton;
    public String email;

    @Inject
    public LoginCoordinator loginCoordinator;

    public String placeholderText;
    public String placeholderTitle;

    /**
     * Counts failures reported to loginCallback.onFailure by this fragment instance; the sixth one
     * brings up the locked-account popup.
     */
    public int failedLoginAttempts;

    public Toolbar toolbar;

    /**
     * False until onViewCreated finds a non-null email argument; getFragmentLabel, onResume and
     * the view setup branch on it.
     */
    public boolean isEmailLogin;

    /**
     * Read from the arguments in onViewCreated; getInt gives 0 when the key is absent, and
     * getString gives null.
     */
    public int alternateLoginIdType;
    public String alternateLoginToken;
    public String alternateLoginImageUri;

    public LoginCoordinator.LoginCallback loginCallback = new LoginCoordinator.LoginCallback() {
        @Override
        public void onSuccess(boolean requiresTwoFactorAuth) {
            // The requiresTwoFactorAuth flag is not read; success is judged by
            // customerButler.isUserAuthenticated(), and only an authenticated user goes on to
            // requestTwoFactorAuth(false).
            if(customerButler.isUserAuthenticated()) {
                // User was successfully logged in.
                requestTwoFactorAuth(false);
            } else {
                // Credentials check failed, stop loader.
                showNotification(new Notification.Builder(R.string.Error_AlternateAccount_GenericFailure_Body).build(), false, null, false);
                // The login button state is reset on both failure paths so another attempt can be
                // made.
                loginButton.setButtonRightState(0);
            }
        }

        @Override
        public void onFailure(Notification notif) {
            loginButton.setButtonRightState(0);
            // Pre-increment: failures one to five show the coordinator's own notification; on the
            // sixth the counter reads 6, passes the > 5 check, and a yes/no popup appears whose
            // Yes runs AccountLockedYesListener.
            if (++failedLoginAttempts > 5) {
                Notification.Builder builder = new Notification.Builder(R.string.Account_Locked_Message);
                builder.displayType = Notification.DisplayType.OPTION_POP_UP;
                builder.cancelStringResource = R.string.Global_No;
                builder.confirmStringResource = R.string.Global_Yes;
                builder.actionOnConfirm = new AccountLockedYesListener(LoginFragment.this);
                showNotification(builder.build(), false, null, false);
            } else {
                showNotification(notif, false, null, false);
            }
        }

        @Override
        public void onTwoFactorRequired(String twoFactorAuthStrategy, String notificationID) {
            // Passes the strategy and notification id to the two-factor page; both trailing flags
            // of AccountActionArgs are false here.
            navigateToTargetFromInitiator(NavEvent.LOGIN_2FA_NEEDED,
                        new AccountActionArgs(twoFactorAuthStrategy, notificationID, false, false), false);
        }
    };

    @Override
    public void inject() {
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
        loginCoordinator = injector.provideLoginCoordinatorProvider.get();
    }

    @Override
    public String getFragmentLabel() {
        // Before onViewCreated runs, or when no email was given, the label is a single space
        // instead of the login title.
        return isEmailLogin ? stringsManager.get(R.string.Login_Navbar_Title) : " ";
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_login);
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_aloha_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity activity = getBaseActivity();
        // Only the non-email screen gets a transparent toolbar. If the host LoginActivity has a
        // deletion pending, the page navigates up each time it resumes.
        if (!isEmailLogin) {
            activity.setToolbarTransparent(toolbar);
        }
        if(((LoginActivity)activity).isDeletionPending) {
            navigateUp();
        }
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        TextView forgotPwInstructions = view.findViewById(R.id.frag_login_forgot_password_instructions_tv);
        loginButton = view.findViewById(R.id.frag_login_login_btn);
        usernameField = view.findViewById(R.id.frag_login_username_fet);
        passwordField = view.findViewById(R.id.frag_login_password_fet);
        ImageView header = view.findViewById(R.id.frag_login_header_iv);
        BottomCropImageView background = view.findViewById(R.id.frag_login_background_iv);
        ButtonBlock forgotPasswordButton = view.findViewById(R.id.frag_login_forgot_password_btn);

        forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);
        forgotPasswordButton.setTextRight(stringsManager.get(R.string.Login_ForgotPasswordButton_Title));
        loginButton.setTextRight(stringsManager.get(R.string.Login_LoginButton_Title));
        usernameField.setHint(stringsManager.get(R.string.Login_Email_Hint));
        passwordField.setHint(stringsManager.get(R.string.Login_Password_Hint));

        usernameField.setRequired();
        usernameField.setEmailInputType();
        passwordField.setPasswordInputType();
        passwordField.setRequired();

        // Pressing done on the password keyboard is wired to the login button.
        passwordField.setKeyboardDoneListener(loginButton);

        loginButton.setRightOnClickListener(loginClickListener);
        // The button starts in the same state that loginCallback restores after a failure.
        loginButton.setButtonRightState(0);
        loadBackground(background);

        // Without an arguments bundle the alternate-login values and email stay unset and
        // isEmailLogin keeps its current value.
        if (getArguments() != null) {
            alternateLoginIdType = getArguments().getInt("alternate_login_id_type");
            alternateLoginToken = getArguments().getString("alternate_login_token");
            alternateLoginImageUri = getArguments().getString("alternate_login_profile_image_uri");
            email = getArguments().getString("email");
            isEmailLogin = email != null;
            LoginActivity act = (LoginActivity) getBaseActivity();
            // The host's isLoginPending mirrors isEmailLogin, so it is set back to false when the
            // arguments hold no email.
            act.isLoginPending = isEmailLogin;
        }

        if (isEmailLogin) {
            header.setVisibility(View.GONE);
            usernameField.setText(email);
            usernameField.setEnabled(false);
            forgotPwInstructions.setText(stringsManager.get(R.string.Forgot_Password_Login_Instructions));
            tvToolbarTitle.setVisibility(View.VISIBLE);
            forgotPasswordButton.setTextRight(stringsManager.get(R.string.Account_ForgotPasswordLoginEditEmailTitle));
        } else {
            // Non-email mode shows the account header image under a transparent toolbar and hides
            // the title and the forgot-password instructions.
            toolbar.setBackgroundResource(R.color.transparent);
            imageLoader.load(ImageLoadConfig.newBuilder(header)
                    .setImageName(getString(R.string.image_name_account_header))
                    .build());
            forgotPwInstructions.setVisibility(View.GONE);
            tvToolbarTitle.setVisibility(View.GONE);
        }
    }

    /******************************* Events ***********************************/

    public View.OnClickListener loginClickListener = new LoyaltyLookupClickListener(this);

    /**
     * Both listeners are created with this fragment when it is constructed; login clicks go to
     * LoyaltyLookupClickListener.
     */
    public View.OnClickListener forgotPasswordClickListener = new ForgotPasswordClickListener(this);
}
