/*
 * Routes four kinds of login through a common finish: Google sign-in from an Intent, Facebook from
 * an Activity, username and password, and a two-factor code check. Each route method stores the
 * caller's RouteCallback in the shared loginCallback field and starts the matching tasker with one
 * of the callback objects held in the fields below. A successful login leads to downloading
 * customer data for the butler's current customer id, and the download result is what finally
 * reaches loginCallback. Any failure along the way reports onFailure with no details.
 */
package app.checkin.payment;

import android.app.Activity;
import android.content.Intent;

import api.EngageApiDirector;
import app.checkout.contract.ActivityRouter;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.alternatelogin.impl.IGoogleLoginTasker;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.IDownloadCustomerDataTasker;
import com.norsarel.ao.core.control.tasker.customer.ITwoFactorAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;

import javax.inject.Inject;

public class LoginTasker extends BaseTasker implements ActivityRouter {

    @Inject public IAuthenticationTasker authenticationTasker;
    @Inject public ICustomerButler customerButler;
    @Inject public IDownloadCustomerDataTasker downloadCustomerDataTasker;
    @Inject public IFacebookLoginTasker facebookLoginTasker;
    @Inject public IGoogleLoginTasker googleLoginTasker;
    @Inject public ITwoFactorAuthenticationTasker twoFactorAuthenticationTasker;

    /**
     * Only one callback is held, so if a route starts before an earlier one finishes, both report
     * to the newer callback.
     */
    public RouteCallback loginCallback;

    @Override
    public void inject() {
        // Fills the base and own dependencies from the shared Dagger component; the route methods
        // and callbacks use these fields, so this runs first.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        authenticationTasker = injector.provideAuthenticationTaskerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        downloadCustomerDataTasker = injector.provideDownloadCustomerDataTaskerProvider.get();
        facebookLoginTasker = injector.provideFacebookLoginTaskerProvider.get();
        googleLoginTasker = injector.provideGoogleLoginTaskerProvider.get();
        twoFactorAuthenticationTasker = injector.provideTwoFactorAuthenticationTaskerProvider.get();
    }

    @Override
    public void routeIntent(Intent intent, RouteCallback callback) {

        // A null callback makes this route, and the two below it, start no login at all.
        if (callback != null) {
            loginCallback = callback;
            googleLoginTasker.login(intent, alternateLoginCallback);
        }
    }

    @Override
    public void routeFromActivity(Activity activity, RouteCallback callback) {

        if (callback != null) {
            loginCallback = callback;
            facebookLoginTasker.login(activity, alternateLoginCallback);
        }
    }

    @Override
    public void routeWithArgs(String username, String password, RouteCallback callback) {

        if (callback != null) {
            loginCallback = callback;
            // The false flag goes unchanged to the authentication tasker; the login that follows
            // registration passes true instead.
            authenticationTasker.authenticate(username, password, false, authenticationCallback);
        }
    }

    @Override
    public void routeWithTarget(String customerId, String email, RouteCallback callback) {

        loginCallback = callback;
        twoFactorAuthenticationTasker.verifyCustomerCode(customerId, email, twoFactorCallback);
    }

    public ITwoFactorAuthenticationTasker.TwoFactorAuthCallback twoFactorCallback = new ITwoFactorAuthenticationTasker.TwoFactorAuthCallback() {
        @Override
        public void onSuccess(String customerId) {

            // The verified id must equal the butler's current customer id; a different id fails
            // the login without downloading any data.
            if (customerId.equals(customerButler.getCustomerId())) {
                downloadCustomerDataTasker.downloadCustomerData(customerId, downloadCallback);
            } else {
                loginCallback.onFailure();
            }
        }

        @Override
        public void onFailure() {
            loginCallback.onFailure();
        }
    };

    public IAuthenticationTasker.AuthenticationCallback authenticationCallback = new IAuthenticationTasker.AuthenticationCallback() {
        @Override
        public void onSuccess(NoloAuthenticationResult loginResults) {
            // The download uses whatever id the butler holds after authentication, not anything
            // taken from loginResults.
            downloadCustomerDataTasker.downloadCustomerData(customerButler.getCustomerId(), downloadCallback);
        }

        @Override
        public void onFailure() {
            loginCallback.onFailure();
        }
    };

    public BaseLoginTasker.AlternateLoginCallback alternateLoginCallback = new BaseLoginTasker.AlternateLoginCallback() {
        @Override
        public void onSuccess(boolean newAccountCreated) {
            // Login finishes the same way for new and existing accounts; newAccountCreated is not
            // consulted.
            downloadCustomerDataTasker.downloadCustomerData(customerButler.getCustomerId(), downloadCallback);
        }

        @Override
        public void onEmailAlreadyExistsInAO(int localizedMessageId, String accountIdForEmail, String emailAddress) {
            // An email that already exists is reported as a failure; no customer data is
            // downloaded.
            loginCallback.onFailure();
        }

        @Override
        public void onFailure(Notification notification) {
            // The notification is dropped, so callers learn only that the login failed.
            loginCallback.onFailure();
        }
    };

    public IDownloadCustomerDataTasker.DownloadCustomerDataCallback downloadCallback = new IDownloadCustomerDataTasker.DownloadCustomerDataCallback() {
        @Override
        public void onSuccess() {
            // This is the only place a route reports success, so every successful route passes
            // through a data download first.
            loginCallback.onSuccess();
        }

        @Override
        public void onFailure() {
            loginCallback.onFailure();
        }
    };
}
