/*
 * Registers a new customer and then logs them in, with loyalty profile updates around the
 * registration. updateCustomer picks the path. A customer with a loyalty card first has the
 * profile updated through LoyaltyProfileUpdateCallback, which calls registerCustomer on success;
 * other customers go straight to registerCustomer. registerCustomer adds the customer, writes the
 * email into the loyalty profile, authenticates with the new credentials and steers the sign-up
 * fragment into two-factor setup or an error notice. Every UI step treats the UpdateCallback as a
 * SignUpCoordinatorCallback and drives its fragment directly.
 */
package app.checkin.payment;

import api.EngageApiDirector;
import app.checkout.contract.CustomerUpdater;
import app.di.AppUtilsKt;
import app.login.account.CustomerSignUpFragment;
import app.login.account.RegisterSuccessActionListener;
import app.login.account.SignUpCoordinatorCallback;
import app.login.account.TwoFactorLoginLambda;
import app.login.account.auth.BaseLoginFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.control.tasker.customer.IRegisterCustomerTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IUpdateLoyaltyProfileTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.unionjoints.engage.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegistrationTasker extends BaseTasker implements CustomerUpdater {

    @Inject public IAuthenticationTasker authenticationTasker;
    @Inject public ICustomerButler customerButler;
    @Inject public IGetLoyaltyProfileTasker loyaltyProfileTasker;
    @Inject public ILogoutTasker logoutTasker;
    @Inject public IRegisterCustomerTasker registerCustomerTasker;
    @Inject public IUpdateLoyaltyProfileTasker updateLoyaltyProfileTasker;

    /**
     * Assigns the base and own dependencies by hand from the shared Dagger component; the methods
     * below use these fields, including the updater that the loyalty callbacks read.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        authenticationTasker = injector.provideAuthenticationTaskerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        loyaltyProfileTasker = injector.provideGetLoyaltyProfileTaskerProvider.get();
        logoutTasker = injector.provideLogoutTaskerProvider.get();
        registerCustomerTasker = injector.provideRegisterCustomerTaskerProvider.get();
        updateLoyaltyProfileTasker = injector.provideUpdateLoyaltyProfileTaskerProvider.get();
    }

    @Override
    public void updateCustomer(final Customer customer, String accountToken, final String emailAddress, final UpdateCallback callback) {
        // For example, a customer with a card number goes to the profile fetch and is registered
        // only after the profile update succeeds; without a card number, registration starts at
        // once.
        if (customer.hasLoyaltyCardNumber()) {
            loyaltyProfileTasker.getLoyaltyProfile(customer.getLoyaltyCardNumber(), new LoyaltyProfileUpdateCallback(this, customer, emailAddress, accountToken, callback));
        } else {
            registerCustomer(customer, accountToken, emailAddress, callback);
        }
    }

    @Override
    public void saveCustomer(final Customer customer, final String emailAddress) {
        // Only writes the email into the loyalty profile for the customer's card; no registration
        // or login follows, and the result is not reported.
        loyaltyProfileTasker.getLoyaltyProfile(customer.getLoyaltyCardNumber(), new LoyaltyEmailCallback(this, emailAddress));
    }

    public final void registerCustomer(final Customer customer, final String accountToken, final String emailAddress, final UpdateCallback callback) {
        registerCustomerTasker.addCustomer(customer, accountToken, emailAddress, new BaseLoginTasker.LoginCallback() {
            @Override
            public void onSuccess(boolean newAccountCreated) {
                // The profile is looked up through the customer the butler now holds, not the
                // argument. The write starts without waiting for its result, so it runs alongside
                // the authentication below.
                if (emailAddress != null && !emailAddress.isEmpty()) {
                    loyaltyProfileTasker.getLoyaltyProfile(customerButler.getCustomer().getLoyaltyCardNumber(), new LoyaltyEmailCallback(RegistrationTasker.this, emailAddress));
                }

                // With a null callback, registration ends after the email write and no login
                // happens.
                if (callback != null) {
                    // user has been registered.  authenticate with new credentials
                    authenticationTasker.authenticate(customer.getEmail(), accountToken, true, new IAuthenticationTasker.AuthenticationCallback() {
                        @Override
                        public void onSuccess(NoloAuthenticationResult loginResults) {
                            // The callback must be a SignUpCoordinatorCallback, or this cast
                            // throws.
                            SignUpCoordinatorCallback listener = (SignUpCoordinatorCallback) callback;
                            BaseLoginFragment loginFragment = listener.fragment;
                            // trackCreateAccount runs before either two-factor branch, so the
                            // event is logged in both cases.
                            loginFragment.trackCreateAccount(0);
                            // When the settings make two-factor mandatory, the priming butler
                            // handles the prompt and TwoFactorLoginLambda continues the sign-up;
                            // otherwise the fragment requests two-factor auth directly, passing
                            // true.
                            if (listener.fragment.settingsButler.isTwoFactorAuthenticationMandatory()) {
                                CustomerSignUpFragment fragment = listener.fragment;
                                // prime the mandatory two-factor prompt unless one is already showing
                                fragment.primingButler.request2FAMandatory(fragment.getBaseActivity(), new TwoFactorLoginLambda(listener));
                            } else {
                                listener.fragment.requestTwoFactorAuth(true);
                            }
                        }

                        @Override
                        public void onFailure() {
                            // addCustomer has already succeeded here, so the session is logged out
                            // before the authentication-failed message appears; dismissing that
                            // message runs RegisterSuccessActionListener with the same listener.
                            logoutTasker.logout();
                            SignUpCoordinatorCallback listener = (SignUpCoordinatorCallback) callback;
                            BaseFragment fragment = listener.fragment;
                            Notification.Builder builder = new Notification.Builder(R.string.Registration_Authentication_Failed_Message);
                            builder.confirmStringResource = R.string.Error_General_Dismiss;
                            builder.actionOnDismiss = new RegisterSuccessActionListener(listener);
                            fragment.showNotification(builder.build(), false, null, false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Notification notification) {
                // The notification from addCustomer is shown unchanged, and the continue button's
                // right state is set back to 0.
                if (callback != null) {
                    SignUpCoordinatorCallback listener = (SignUpCoordinatorCallback) callback;
                    listener.fragment.showNotification(notification, false, null, false);
                    listener.fragment.continueButton.setButtonRightState(0);
                }
            }
        });
    }

    /**
     * Follows the same error pattern as a failed addCustomer but uses the loyalty-email message,
     * and a null callback makes it silent. LoyaltyProfileUpdateCallback calls it when the profile
     * fetch or the profile update fails.
     */
    public static void showLoyaltyEmailError(RegistrationTasker registrationTasker, CustomerUpdater.UpdateCallback callback) {
        if (callback != null) {
            Notification notification = new Notification.Builder(R.string.error_add_loyalty_email_failed).build();
            SignUpCoordinatorCallback listener = (SignUpCoordinatorCallback) callback;
            listener.fragment.showNotification(notification, false, null, false);
            listener.fragment.continueButton.setButtonRightState(0);
        }
    }
}
