/*
 * Deletes the signed-in customer's account once the user proves identity by one of four routes:
 * password, a two-factor code, Facebook login from an Activity, or Google login from an Intent.
 * Each launch method stores the caller's LaunchCallback in listener and starts the matching tasker
 * with one of the callback fields. A success on that route calls deleteCustomerAccount with the
 * current customer id and deleteCallback, while a failure goes straight to listener.onFailure().
 * All routes share the listener field, so a second flow started before the first answers takes
 * over who hears failures. inject() must run before any launch method because it fills every
 * tasker used here.
 */
package app.checkin.payment;

import android.app.Activity;
import android.content.Intent;

import app.checkout.contract.ActivityLauncher;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.locator.SignInProvider;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.alternatelogin.impl.IGoogleLoginTasker;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.IDeleteAccountTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.control.tasker.customer.ITwoFactorAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;

import javax.inject.Inject;

public class AccountDeletionTasker extends BaseTasker implements ActivityLauncher {

    @Inject public IAuthenticationTasker authenticationTasker;
    @Inject public ICartButler cartButler;
    @Inject public ICustomerButler customerButler;
    @Inject public IDeleteAccountTasker deleteAccountTasker;
    @Inject public IFacebookLoginTasker facebookLoginTasker;
    @Inject public IGoogleLoginTasker googleLoginTasker;
    @Inject public SignInProvider googleLoginHelper;
    @Inject public ILogoutTasker logoutTasker;
    @Inject public ITwoFactorAuthenticationTasker twoFactorAuthenticationTasker;
    /**
     * Set by each launch method and read by the failure branches of all three login callbacks; it
     * is never cleared, so it keeps the last caller.
     */
    public LaunchCallback listener;
    /**
     * Built with this during construction, so one adapter serves every deletion this tasker
     * starts, whichever login route led to it.
     */
    public DeleteAccountCallbackAdapter deleteCallback = new DeleteAccountCallbackAdapter(this);

    /** Hands the deletion result back to this tasker; DeleteAccountTasker reads the tasker through this$0. */
    public static class DeleteAccountCallbackAdapter implements IDeleteAccountTasker.DeleteAccountTaskerCallback {
        public final AccountDeletionTasker this$0;

        public DeleteAccountCallbackAdapter(AccountDeletionTasker tasker) {
            this$0 = tasker;
        }
    }

    @Override
    public void inject() {
        // The injector is cast to the generated component so its providers can be reached
        // directly; another injector type would throw ClassCastException here. The first five
        // assignments fill fields inherited from BaseTasker, and the rest fill this class's
        // taskers.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.authenticationTasker = component.provideAuthenticationTaskerProvider.get();
        this.cartButler = component.provideCartButlerProvider.get();
        this.customerButler = component.provideCustomerButlerProvider.get();
        this.deleteAccountTasker = component.provideDeleteAccountTaskerProvider.get();
        this.facebookLoginTasker = component.provideFacebookLoginTaskerProvider.get();
        this.googleLoginTasker = component.provideGoogleLoginTaskerProvider.get();
        this.googleLoginHelper = component.provideGoogleLoginHelperProvider.get();
        this.logoutTasker = component.provideLogoutTaskerProvider.get();
        this.twoFactorAuthenticationTasker = component.provideTwoFactorAuthenticationTaskerProvider.get();
    }

    @Override
    public void launchWithTarget(String userName, String password, LaunchCallback callback) {
        // A null callback makes the call do nothing: there is no password check and no deletion.
        if (null != callback) {
            this.listener = callback;
            // The false flag is passed to authenticate unchanged; authCallback then carries a
            // success on into deletion.
            this.authenticationTasker.authenticate(userName, password, false, authCallback);
        }
    }

    @Override
    public void launchWithArgs(String customerId, String inputText, LaunchCallback callback) {
        this.listener = callback;
        // twoFactorCallback checks that the verified customer id matches the signed-in customer
        // before anything is deleted.
        this.twoFactorAuthenticationTasker.verifyCustomerCode(customerId, inputText, twoFactorCallback);
    }

    @Override
    public void launchFromActivity(Activity activity, LaunchCallback callback) {
        if (null != callback) {
            this.listener = callback;
            // The Facebook route here and the Google route in startIntent share
            // alternateLoginCallback, so both reach deleteAccount, which may sign out of Google
            // first.
            this.facebookLoginTasker.login(activity, alternateLoginCallback);
        }
    }

    @Override
    public void startIntent(Intent intent, LaunchCallback callback) {
        if (null != callback) {
            this.listener = callback;
            this.googleLoginTasker.login(intent, alternateLoginCallback);
        }
    }

    public ITwoFactorAuthenticationTasker.TwoFactorAuthCallback twoFactorCallback = new ITwoFactorAuthenticationTasker.TwoFactorAuthCallback() {
        @Override
        public void onSuccess(String customerId) {
            // Deletion goes ahead only when the code was verified for the customer currently held
            // by customerButler. For example, a code confirmed for a different id ends in
            // listener.onFailure() and nothing is deleted.
            if (customerId.equals(customerButler.getCustomerId())) {
                deleteAccountTasker.deleteCustomerAccount(customerId, deleteCallback);
            } else {
                listener.onFailure();
            }
        }

        @Override
        public void onFailure() {
            listener.onFailure();
        }
    };

    public IAuthenticationTasker.AuthenticationCallback authCallback = new IAuthenticationTasker.AuthenticationCallback() {
        @Override
        public void onSuccess(NoloAuthenticationResult result) {
            // The authentication result is not read; the id to delete comes from customerButler.
            deleteAccountTasker.deleteCustomerAccount(customerButler.getCustomerId(), deleteCallback);
        }

        @Override
        public void onFailure() {
            listener.onFailure();
        }
    };

    public BaseLoginTasker.AlternateLoginCallback alternateLoginCallback = new BaseLoginTasker.AlternateLoginCallback() {
        @Override
        public void onSuccess(boolean isNewUser) {
            deleteAccount(AccountDeletionTasker.this);
        }

        @Override
        public void onEmailAlreadyExistsInAO(int accountIdType, String authenticationToken, String alternateEmail) {
            // An email that is already registered still counts as a successful sign-in here, so
            // deletion goes ahead exactly as in onSuccess.
            deleteAccount(AccountDeletionTasker.this);
        }

        @Override
        public void onFailure(Notification notification) {
            listener.onFailure();
        }
    };

    /**
     * Static so both alternate-login results can share it; it reads every collaborator from the
     * tasker passed in.
     */
    public static void deleteAccount(AccountDeletionTasker tasker) {
        // Accounts linked through Google are signed out of Google first
        if (tasker.customerButler.getAlternateAccountIdType() == 2) {
            tasker.googleLoginHelper.signOut(tasker.context);
        }
        // Deletion results reach listener through deleteCallback.
        tasker.deleteAccountTasker.deleteCustomerAccount(tasker.customerButler.getCustomerId(), tasker.deleteCallback);
    }
}
