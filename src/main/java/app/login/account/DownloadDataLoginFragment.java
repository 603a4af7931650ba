/*
 * Credential check that leads into a data download: when authentication succeeds, the username and
 * password fields are read and the user is sent to the two-factor step with those values; the
 * verify button submits through a SimpleLoginSubmitListener. An activity result with request code
 * 444 is routed to the download-data coordinator, whose callback navigates to
 * DOWNLOAD_DATA_SUCCESSFUL or falls back to showDownloadDataError. That error path is shared with
 * failed authentication and resets the verify button before showing a notification. inject fills
 * every dependency field by hand and must run first.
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

import app.checkout.contract.ActivityRouter;
import app.di.AppUtilsKt;
import app.login.account.auth.AccountDataFragment;
import app.navigation.NavEvent;
import app.navigation.args.AccountActionArgs;

import javax.inject.Inject;

public class DownloadDataLoginFragment extends AccountDataFragment {
    public static final int DEFAULT_CODE = 0;

    @Inject public ActivityRouter downloadDataCoordinator;

    /**
     * Given to the coordinator together with each request-444 result; success navigates without
     * arguments, and failure shows the same error as a failed authentication.
     */
    public ActivityRouter.RouteCallback downloadDataCallback = new ActivityRouter.RouteCallback() {
        @Override public void onSuccess() {
            navigateToTargetFromInitiator(NavEvent.DOWNLOAD_DATA_SUCCESSFUL, null, false);
        }

        @Override public void onFailure() {
            showDownloadDataError();
        }
    };

    /**
     * Credentials are taken from the fields at the time of success, not at the time of the click;
     * the result is ignored, and the flag pair (false, true) is the reverse of the pair used by
     * the delete-account screen.
     */
    public IAuthenticationTasker.AuthenticationCallback authenticationCallback
            = new IAuthenticationTasker.AuthenticationCallback() {
        @Override public void onSuccess(NoloAuthenticationResult result) {
            String email = usernameField.getText();
            String pass = passwordField.getText();
            navigateToTargetFromInitiator(NavEvent.LOGIN_2FA_NEEDED,
                    new AccountActionArgs(email, pass, false, true), false);
        }

        @Override public void onFailure() {
            showDownloadDataError();
        }
    };

    /* listeners */
    public View.OnClickListener loginClickListener = new SimpleLoginSubmitListener(this);

    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_login_download_data);
    }

    @Override public String getFragmentLabel() {
        return stringsManager.get(R.string.DownloadData_PageTitle);
    }

    /**
     * Assigns each dependency, inherited fields included, directly from the app component; any new
     * field in the parent class must also be assigned here, or it will be null on this screen.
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

        // Unlike the other module-based values, which come from the engage module,
        // loyaltyRepository is built from the formatter module.
        loyaltyRepository = AppUtilsKt.provideCustomerValidation(appComponent.formatterModule);
        loyaltyProfileConfig = appComponent.provideLoyaltyProfileConfigButlerProvider.get();
        primingButler = appComponent.providePrimingButlerProvider.get();

        setCustomerInfoTasker = appComponent.provideSetCustomerInfoTaskerProvider.get();
        authenticationTasker = appComponent.provideAuthenticationTaskerProvider.get();
        loginHelper = appComponent.provideFacebookLoginHelperProvider.get();
        googleLoginTasker = appComponent.provideGoogleLoginTaskerProvider.get();

        // The one dependency specific to this screen, which onActivityResult relies on.
        downloadDataCoordinator = appComponent.provideDownloadDataCoordinatorProvider.get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected; any result with request code 444 is passed on with its
        // intent, and the coordinator reports the outcome through downloadDataCallback, while
        // other codes stop at the superclass handler.
        if (requestCode == 444) {
            downloadDataCoordinator.routeIntent(data, downloadDataCallback);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Download wording replaces the inherited instruction text and button label, and the
        // simple submit listener is attached to the verify button.
        instructionsView.setText(stringsManager.get(R.string.DownloadData_LoginInstructions));
        verifyButton.setTextRight(stringsManager.get(R.string.DownloadData_LoginButtonLabel));
        verifyButton.setOnClickListener(loginClickListener);
    }

    public final void showDownloadDataError() {
        // State 0 is also the value the landing screen restores when a loading state ends.
        verifyButton.setButtonRightState(0);

        // When the inherited hasAlternativeAccounts is true the alternate-account failure resource
        // is used, and otherwise the generic failure body.
        int resId = (hasAlternativeAccounts) ? R.string.Error_AlternateAccountDeleteFailed
                : R.string.Error_AlternateAccount_GenericFailure_Body;

        Notification notification = new Notification.Builder(resId).build();
        showNotification(notification, false, null, false);
    }
}
