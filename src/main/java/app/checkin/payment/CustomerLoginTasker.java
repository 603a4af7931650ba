/*
 * Drives customer sign-in for checkout: it authenticates the credentials, then loads the customer
 * record, and CustomerInfoLoadedCallback completes the login. Two-factor codes are checked through
 * a separate tasker, which marks the customer authenticated and then joins the same completion
 * path. Because the class is a singleton, merge details captured during authentication stay in its
 * public fields until a customer record loads, so authentication must come before any code
 * verification that should carry the merge. inject() must run before use, since it fills every
 * collaborator there, including the base-class ones.
 */
package app.checkin.payment;

import app.checkout.contract.LoginCoordinator;
import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.alternatelogin.IMergeAlternateAccountTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ITwoFactorAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthResponse;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomerLoginTasker extends BaseLoginTasker implements LoginCoordinator {

    @Inject public IAuthenticationTasker authenticationTasker;
    @Inject public IGetCustomerInfoTasker customerInfoTasker;
    @Inject public IMergeAlternateAccountTasker mergeAlternateAccountTasker;
    @Inject public ITwoFactorAuthenticationTasker twoFactorAuthenticationTasker;

    /**
     * Shown when a two-factor code is rejected or a resend request fails.
     */
    public Notification twoFactorMismatchNotification
            = new Notification.Builder(R.string.Error_twofactor_do_not_match).build();

    /**
     * Merge state stays in this singleton between authentication and loading customer info, and is
     * cleared once the merge has been sent.
     */
    public String mergeToken;
    public String mergeCustomerId;
    /**
     * Copied from alternateType, and read only when mergeCustomerId and mergeToken are both set.
     */
    public int mergeType;

    /**
     * Sent for each failure in authenticate, and by CustomerInfoLoadedCallback when the customer
     * record fails to load.
     */
    public Notification alternateAccountFailureNotification = new Notification
            .Builder(R.string.Error_AlternateAccount_GenericFailure_Body).build();

    /**
     * Authenticates, then either hands off to email verification or loads the customer; every
     * other outcome reports alternateAccountFailureNotification.
     */
    public void authenticate(String username, String password, int alternateType, String
            alternateId, String alternateToken, LoginCoordinator.LoginCallback callback) {
        authenticationTasker.authenticate(username, password, true, new IAuthenticationTasker.AuthenticationCallback() {



            @Override
            public void onSuccess(NoloAuthenticationResult response) {
                // With a null callback the result is dropped entirely, and the merge fields are
                // not recorded either, since there is nobody to report to.
                if (callback != null) {
                    if (response != null) {
                        NoloAuthResponse authResponse = response.getAuthResponse();
                        if (authResponse != null) {

                            // Set merge alternate attributes if we can
                            String customerId = authResponse.getCustomerId();
                            // The merge is recorded before the email check. If the flow hands off
                            // to email verification, the details are still stored when
                            // verifyTwoFactorCode later loads the customer and
                            // CustomerInfoLoadedCallback sends the merge. alternateToken may be
                            // null here, and the merge then does not run.
                            if (customerId != null && alternateType != -1 && alternateId != null) {
                                mergeType = alternateType;
                                mergeCustomerId = alternateId;
                                mergeToken = alternateToken;
                            }

                            // If email authentication is required, hand off to the callback.
                            if (authResponse.isAuthMethodEmail()) {
                                // Email auth ends this flow here; the customer record is not
                                // loaded until the code is verified.
                                callback.onAuthMethodEmail(username, password);
                                return;
                            }

                            if (customerId != null) {
                                // proceed with the login process.
                                String loggedInCustomerId = authResponse.getCustomerId();
                                // loggedInCustomerId is the same value as customerId. The loaded
                                // customer goes to CustomerInfoLoadedCallback together with the
                                // caller's callback.
                                customerInfoTasker.getCustomerInfo(
                                        loggedInCustomerId,
                                        new CustomerInfoLoadedCallback(
                                                CustomerLoginTasker.this,
                                                loggedInCustomerId,
                                                callback));
                                return;
                            }
                        }
                    }
                    // Reached when the response, its auth response or the customer id is null.
                    callback.onFailure(alternateAccountFailureNotification);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure(alternateAccountFailureNotification);
                }
            }
        });
    }

    @Override
    public void login(String username, String password, LoginCoordinator.LoginCallback callback) {
        // Passing -1 with a null id and token makes authenticate skip recording a merge, so any
        // merge left by an earlier call stays in the fields.
        authenticate(username, password, -1, null, null, callback);
    }

    @Override
    public void login(String username, String password, int alternateType, String alternateId,
            String alternateToken, LoginCoordinator.LoginCallback callback) {
        authenticate(username, password, alternateType, alternateId, alternateToken, callback);
    }

    @Override
    public void submitTwoFactorCode(String email, String code, LoginCoordinator.LoginCallback callback) {
        // The email is passed as the token argument of verifyTwoFactorCode.
        verifyTwoFactorCode(email, code, callback);
    }

    @Override
    public void resendTwoFactorCode(String email, String password, LoginCoordinator.LoginCallback callback) {
        // A resend authenticates again with the same credentials, and any success, whatever the
        // response holds, reports the code as sent. The callback is used without a null check, so
        // it must be non-null.
        authenticationTasker.authenticate(email, password, true, new IAuthenticationTasker.AuthenticationCallback() {
            @Override
            public void onSuccess(NoloAuthenticationResult response) {
                callback.onCodeSent(email, password);
            }

            @Override
            public void onFailure() {
                callback.onFailure(twoFactorMismatchNotification);
            }
        });
    }

    /**
     * On success the customer is marked authenticated before its record is loaded. The load
     * finishes through CustomerInfoLoadedCallback, so a merge recorded by an earlier authenticate
     * call is sent on this path too.
     */
    public void verifyTwoFactorCode(String token, String code, final BaseLoginTasker.LoginCallback callback) {
        twoFactorAuthenticationTasker.verifyCustomerCode(token, code, new ITwoFactorAuthenticationTasker.TwoFactorAuthCallback() {
            @Override
            public void onSuccess(String customerId) {
                customerButler.setAuthenticated();
                customerInfoTasker.getCustomerInfo(customerId, new CustomerInfoLoadedCallback
                        (CustomerLoginTasker.this, customerId, callback));
            }

            @Override
            public void onFailure() {
                callback.onFailure(twoFactorMismatchNotification);
            }
        });
    }

    @Override
    public void inject() {
        // Fills the collaborators of both this class and BaseLoginTasker from the app component;
        // requireNonNull throws NullPointerException if the component has no engage module.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        branchIoCoordinator = AppUtilsKt.provideBranchIoCoordinator(injector.coordinatorModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        enrollCustomerTasker = injector.provideLoyaltyEnrollCustomerTaskerProvider.get();
        loadSitesTasker = injector.provideLoadSitesTaskerProvider.get();
        messagesTasker = injector.provideMessagesTaskerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        authenticationTasker = injector.provideAuthenticationTaskerProvider.get();
        customerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get();
        mergeAlternateAccountTasker = injector.provideMergeAlternateAccountTaskerProvider.get();
        twoFactorAuthenticationTasker = injector.provideTwoFactorAuthenticationTaskerProvider.get();
    }

}
