/*
 * Collects a two-factor code and sends it down one of three paths chosen from the fragment
 * arguments: account deletion, data download, or finishing a login. onViewCreated reads the flags,
 * the email and the decrypted key, binds the views and attaches submitListener and resendListener.
 * Login submits and resends share twoFactorCallback, which uses the resending flag to tell which
 * request a failure belongs to. It also counts failed login codes in failedAttempts. The deletion
 * and download paths use their own inline callbacks and never change failedAttempts.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.checkout.contract.ActivityLauncher;
import app.checkout.contract.ActivityRouter;
import app.checkout.contract.LoginCoordinator;
import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import app.navigation.NavEvent;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class TwoFactorFragment extends BaseLoginFragment {

    public static final int DEFAULT_RESULT = 0;

    /**
     * Without arguments email stays null, and submitListener then ignores every tap.
     */
    public String  email;
    public String  authKey;
    public boolean deletionFlag;
    public boolean downloadFlag;
    /**
     * True from a resend tap until twoFactorCallback answers through onCodeSent or onFailure; it
     * decides which button a failure resets.
     */
    public boolean resending = false;
    /**
     * Counts failed login codes since the last resend tap; twoFactorCallback.onFailure applies the
     * cutoff.
     */
    public int     failedAttempts = 0;
    public FloatingEditText codeEntry;
    public ButtonBlock submitButton;
    public ButtonBlock resendButton;
    public Toolbar toolbar;

    /**
     * Filled in inject(); each coordinator serves one of the submit paths.
     */
    @Inject     public ActivityLauncher deleteAccountCoordinator;
    @Inject     public ActivityRouter   downloadDataCoordinator;
    @Inject     public LoginCoordinator loginCoordinator;

    @Override
    public boolean useNavigationMenu() {
        return false;
    }
    @Override
    public BasePageFragment.DrawerSection getDrawerModule()  {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }
    @Override
    public String getFragmentLabel()     {
        return stringsManager.get(R.string.Account_TwoFactor_Header_Label);
    }
    @Override
    public String getAnalyticsLabel()    {
        return getTextValue(R.string.analytics_page_login_auth_two_factor);
    }

    @Override
    public void inject()                 {
        // Sets the shared base-class services, then the three coordinators, which the listeners
        // and callbacks read later.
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
        deleteAccountCoordinator = injector.provideDeleteAccountCoordinatorProvider.get();
        downloadDataCoordinator = injector.provideDownloadDataCoordinatorProvider.get();
        loginCoordinator = injector.provideLoginCoordinatorProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_login_auth_2fa, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // toolbar is assigned in onViewCreated, which the fragment lifecycle runs before onResume,
        // so it is already bound here.
        getBaseActivity().setToolbarTransparent(toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        BottomCropImageView image = view.findViewById(R.id.frag_login_auth_2fa_background_iv);
        TextView instructions = view.findViewById(R.id.frag_login_auth_2fa_instructions_tv);
        codeEntry = view.findViewById(R.id.frag_login_auth_2fa_entry_fet);
        submitButton = view.findViewById(R.id.frag_login_auth_2fa_positive_bb);
        resendButton = view.findViewById(R.id.frag_login_auth_2fa_retry_bb);

        // Transparent background on actionbar
        toolbar.setBackgroundResource(R.color.transparent);
        // Screen readers skip the toolbar title view.
        tvToolbarTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        if (getArguments() != null) {
            // Bundle.getBoolean returns false for a missing key, so when neither flag is passed
            // the submit goes down the login path.
            deletionFlag = getArguments().getBoolean("is_deletion_flag");
            downloadFlag = getArguments().getBoolean("is_download_flag");
            email = getArguments().getString("email");
            String encrypted = getArguments().getString("ps&hgnd#$gh12a41k");
            authKey = AppUtilsKt.decryptAes(encrypted, "ENCRYPTION_KEY_PLACEHOLDER");
            // The decrypted value is kept as authKey for resends and is also stored in the
            // base-class field pendingUsername.
            pendingUsername = authKey;
        }

        instructions.setText(stringsManager.get(R.string.Account_TwoFactor_Description_Label));

        codeEntry.setHint(stringsManager.get(R.string.Account_TwoFactor_Placeholder_Label));
        codeEntry.setRequired();
        codeEntry.setKeyboardDoneListener(submitButton);


        submitButton.setTextRight(stringsManager.get(R.string.Account_TwoFactor_SubmitButton_Label));
        // Both buttons start in state 0 each time the view is created.
        submitButton.setRightOnClickListener(submitListener);
        submitButton.setButtonRightState(0);

        resendButton.setTextRight(stringsManager.get(R.string.Account_TwoFactor_ResendButton_Label));
        resendButton.setRightOnClickListener(resendListener);
        resendButton.setButtonRightState(0);

        loadBackground(image);
    }

    public View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The code is submitted only when validate() returns false (no error) and an email is
            // present.
            if (email != null && !email.isEmpty() && !codeEntry.validate()) {
                final String code = codeEntry.getText();

                submitButton.setButtonRightState(2);
                // deletionFlag is checked first, so when both flags are true only the deletion
                // path runs.
                if (deletionFlag) {
                    deleteAccountCoordinator.launchWithArgs(email, code, new ActivityLauncher.LaunchCallback() {
                        @Override
                        public void onSuccess() {
                            // The button is not reset on success; the code only navigates with
                            // ACCOUNT_DELETION_SUCCESSFUL.
                            navigateToTargetFromInitiator(NavEvent.ACCOUNT_DELETION_SUCCESSFUL, null, false);
                        }

                        @Override
                        public void onFailure() {
                            // A failed deletion check resets the button and shows the mismatch
                            // error; this path does not count toward failedAttempts.
                            submitButton.setButtonRightState(0);
                            showNotification(new Notification.Builder(R.string.Error_twofactor_do_not_match)
                                    .build(), false, null, false);
                        }

                    });
                } else if (downloadFlag) {
                    downloadDataCoordinator.routeWithTarget(email, code, new ActivityRouter.RouteCallback() {
                        @Override
                        public void onSuccess() {
                            navigateToTargetFromInitiator(NavEvent.DOWNLOAD_DATA_SUCCESSFUL, null, false);
                        }

                        @Override
                        public void onFailure() {
                            submitButton.setButtonRightState(0);
                            showNotification(new Notification.Builder(R.string.Error_twofactor_do_not_match)
                                    .build(), false, null, false);
                        }
                    });
                } else {
                    // The login path reports through twoFactorCallback, the same callback the
                    // resend button uses.
                    loginCoordinator.submitTwoFactorCode(email, code, twoFactorCallback);
                }
            }
        }

    };

    public View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resending is set before the request, so a failure reported to twoFactorCallback is
            // handled as a resend failure. The authKey passed is the one read from the arguments,
            // and onCodeSent does not replace it.
            resending = true;
            resendButton.setButtonRightState(2);
            loginCoordinator.resendTwoFactorCode(email, authKey, twoFactorCallback);
            // The counter restarts as soon as a resend is requested, whatever its outcome, so
            // three more wrong codes are allowed afterwards.
            failedAttempts = 0;
        }
    };

    public LoginCoordinator.LoginCallback twoFactorCallback = new LoginCoordinator.LoginCallback() {
        @Override
        public void onCodeSent(String email, String newAuthKey) {
            Notification notif = new Notification.Builder(R.string.Account_TwoFactor_SuccessAlert_Code_Sent)
                    .build();

            showNotification(notif, false, null, false);
            resending = false;
            resendButton.setButtonRightState(0);
        }

        @Override
        public void onFailure(Notification notif) {
            // Worked case: a resend fails while resending is true, so only the resend button is
            // reset and the generic error is shown, and failedAttempts is left unchanged.
            if(resending) {
                showNotification(new Notification.Builder(R.string.Error_TwoFactor_GenericFailure_Body)
                        .build(), false, null, false);
                resending = false;
                resendButton.setButtonRightState(0);
            } else {
                submitButton.setButtonRightState(0);

                // Pre-increment: the first wrong code makes failedAttempts 1 and the second makes
                // it 2, and both show the coordinator's notification. The third makes it 3, which
                // is not below 3, so the failure dialog appears, and dismissing it runs
                // NavigateUpAction.
                if (++failedAttempts < 3) {
                    showNotification(notif, false, null, false);

                } else {
                    Notification.Builder builder = new Notification.Builder(R.string.Account_TwoFactor_FailureAlert_Button_Label);
                    builder.actionOnDismiss = new NavigateUpAction(TwoFactorFragment.this);

                    showNotification(builder.build(), false, null, false);
                }
            }
        }

        @Override
        public void onSuccess(boolean isAutoAuth) {
            // A success callback alone is not enough. If customerButler still reports the user as
            // not authenticated, an error is shown, the submit button is reset, and
            // onAuthenticated is skipped.
            if(!customerButler.isUserAuthenticated()) {
                Notification notif = new Notification.Builder(R.string.Error_AlternateAccount_GenericFailure_Body)
                        .build();

                showNotification(notif, false, null, false);
                submitButton.setButtonRightState(0);

                return;
            }
            onAuthenticated(isAutoAuth, true);
        }
    };

}
