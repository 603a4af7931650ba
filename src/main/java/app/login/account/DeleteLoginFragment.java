/*
 * Credential check that leads into account deletion: the username and password fields are read
 * when authentication succeeds, and the user moves to the two-factor step with those values, while
 * the verify button submits through a LoginSubmitListener. An activity result with request code
 * 444 is handed to the delete-account coordinator, whose callback navigates to
 * ACCOUNT_DELETION_SUCCESSFUL or falls back to the shared error path. Both callbacks use
 * showDeleteAccountError on failure, which resets the verify button and shows a notification.
 * inject fills every dependency field by hand and must run before any of them is used.
 */
package app.login.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.unionjoints.engage.R;

import app.checkout.contract.ActivityLauncher;
import app.di.AppUtilsKt;
import app.login.account.auth.AccountDataFragment;
import app.navigation.NavEvent;
import app.navigation.args.AccountActionArgs;

import javax.inject.Inject;

public class DeleteLoginFragment extends AccountDataFragment {

    public static final int DEFAULT_CODE = 0;

    /* tasker */
    @Inject public ActivityLauncher deleteAccountCoordinator;

    /**
     * Result callback passed with the activity result to the coordinator; success navigates with
     * no arguments, and failure reuses the same error display as a failed authentication.
     */
    public ActivityLauncher.LaunchCallback deleteAccountCallback =
            new ActivityLauncher.LaunchCallback() {
                @Override public void onSuccess() {
                    navigateToTargetFromInitiator(
                            NavEvent.ACCOUNT_DELETION_SUCCESSFUL, null, false);
                }

                @Override public void onFailure() {
                    showDeleteAccountError();
                }
            };

    /**
     * The field text is read when authentication succeeds rather than when the button was pressed,
     * so whatever the fields hold at that moment is carried to the two-factor step; the result
     * object is not used, and the flag pair (true, false) is the reverse of the one the
     * download-data screen passes.
     */
    public IAuthenticationTasker.AuthenticationCallback authenticationCallback =
            new IAuthenticationTasker.AuthenticationCallback() {
        @Override public void onSuccess(NoloAuthenticationResult result) {
            String email = usernameField.getText();
            String pass = passwordField.getText();
            navigateToTargetFromInitiator(NavEvent.LOGIN_2FA_NEEDED,
                    new AccountActionArgs(email, pass, true, false), false);
        }

        @Override public void onFailure() {
            showDeleteAccountError();
        }
    };

    /* listeners */
    public View.OnClickListener loginClickListener = new LoginSubmitListener(this);

    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_login_delete);
    }

    @Override public String getFragmentLabel() {
        return stringsManager.get(R.string.DeleteLogin_PageTitle);
    }

    /**
     * Every dependency, inherited ones included, is assigned straight from the app component's
     * providers and modules; a field added to the parent class has to be assigned here as well or
     * it stays null on this screen.
     */
    @Override public void inject() {
        DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        app = AppUtilsKt.provideApp(appComponent.engageModule);
        analyticsHelper = appComponent.provideAnalyticsHelperProvider.get();
        bus = appComponent.provideBusProvider.get();
        colorsManager = appComponent.provideColorsManagerProvider.get();
        configuration = appComponent.provideCoreConfigurationProvider.get();
        engageLogger = appComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(appComponent.engageModule);
        stringsManager = appComponent.provideStringsManagerProvider.get();

        appSessionButler = appComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = appComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = appComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(appComponent.engageModule);
        customerButler = appComponent.provideCustomerButlerProvider.get();
        fontButler = appComponent.provideFontButlerProvider.get();
        imageLoader = appComponent.provideImageLoaderProvider.get();
        loyaltyButler = appComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = appComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = appComponent.provideMessagesButlerProvider.get();
        settingsButler = appComponent.provideSettingsButlerProvider.get();

        // loyaltyRepository comes from the formatter module, while the other module-based values
        // come from the engage module.
        loyaltyRepository = AppUtilsKt.provideCustomerValidation(appComponent.formatterModule);
        loyaltyProfileConfig = appComponent.provideLoyaltyProfileConfigButlerProvider.get();
        primingButler = appComponent.providePrimingButlerProvider.get();

        setCustomerInfoTasker = appComponent.provideSetCustomerInfoTaskerProvider.get();
        authenticationTasker = appComponent.provideAuthenticationTaskerProvider.get();
        loginHelper = appComponent.provideFacebookLoginHelperProvider.get();
        googleLoginTasker = appComponent.provideGoogleLoginTaskerProvider.get();

        // The one dependency specific to this screen; onActivityResult needs it to be set before a
        // result arrives.
        deleteAccountCoordinator = appComponent.provideDeleteAccountCoordinatorProvider.get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 444 is forwarded, together with the result intent; the result code is
        // not checked here, so success or failure is decided by the coordinator through
        // deleteAccountCallback, while other codes reach only the superclass.
        if (requestCode == 444) {
            deleteAccountCoordinator.startIntent(data, deleteAccountCallback);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instruction text and verify button inherited from the parent get deletion-specific
        // wording, and the verify button gets this screen's submit listener.
        instructionsView.setText(stringsManager.get(R.string.DeleteAccount_LoginInstructions));
        verifyButton.setTextRight(stringsManager.get(R.string.DeleteAccount_LoginButtonLabel));
        verifyButton.setOnClickListener(loginClickListener);
    }

    public final void showDeleteAccountError() {
        // Returning the button to state 0 is the same value the landing screen uses when a loading
        // state ends.
        verifyButton.setButtonRightState(0);

        // The inherited hasAlternativeAccounts flag picks the message: true gives
        // Error_AlternateAccountDeleteFailed, false gives the generic alternate-account failure
        // body.
        int resId = (hasAlternativeAccounts) ?
                R.string.Error_AlternateAccountDeleteFailed :
                R.string.Error_AlternateAccount_GenericFailure_Body;

        Notification notification = new Notification.Builder(resId).build();
        showNotification(notification, false, null, false);
    }

}
