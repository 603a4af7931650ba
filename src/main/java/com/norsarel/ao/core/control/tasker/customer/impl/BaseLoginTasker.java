package com.norsarel.ao.core.control.tasker.customer.impl;

import app.checkin.payment.DeepLinkHandler2;

import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;

import io.branch.referral.Branch;

import javax.inject.Inject;

/**
 * Shared login follow-up for the concrete login and registration taskers.
 */
public abstract class BaseLoginTasker extends BaseTasker {

    @Inject public ICustomerButler customerButler;
    @Inject public IOrderButler orderButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IMessagesTasker messagesTasker;
    @Inject public ILoadSitesTasker loadSitesTasker;
    @Inject public ILoyaltyEnrollCustomerTasker enrollCustomerTasker;
    @Inject public DeepLinkHandler2 branchIoCoordinator;

    /**
     * Performs the necessary steps when a new customer successfully creates an account.
     *
     * @param customer          the customer who created the account
     * @param loginType         the login type
     * @param callback          the callback that requires notifications
     */
    public void onCreateAccountSuccessful(Customer customer, String loginType, final LoginCallback callback,
                                          boolean fromUiFlow) {
        // The fifth argument here is fromUiFlow, which lands in the shouldEnroll parameter, so
        // enrollment depends on the UI flow rather than the settings check.
        onCustomerLoginSuccessful(customer, loginType, callback, true, fromUiFlow);
    }

    /**
     * Performs necessary steps when a customer successfully logs in.
     *
     * @param customer  the customer who logged in
     * @param loginType the login type
     * @param callback  the callback that requires notifications
     */
    public void onCustomerLoginSuccessful(Customer customer, String loginType, final LoginCallback callback) {
        // enroll here only if we're not in a "pre-existing loyalty" company
        boolean shouldEnroll = !settingsButler.companyHasPreExistingLoyaltyUsers();
        // Passes false for fromNewAccount so the callback reports a normal login.
        onCustomerLoginSuccessful(customer, loginType, callback, false, shouldEnroll);
    }

    /**
     * Order matters: the customer is marked authenticated and stored before the push, sites,
     * analytics and Branch calls read the current customer.
     */
    public final void onCustomerLoginSuccessful(Customer customer, String loginType, final LoginCallback callback, final boolean fromNewAccount, boolean shouldEnroll) {

        customerButler.setAuthenticated();
        customerButler.setCustomer(customer);
        // Any cart built before login is dropped.
        orderButler.clearUnplacedOrder();

        messagesTasker.registerDeviceForPush();
        loadSitesTasker.loadSessionSites();

        analyticsHelper.trackLogin(loginType, customer.getCustomerId(), customer.getAlternateAccountIdType());

        // tell BranchIO SDK that this is the user we're dealing with
        String branchIoKey = branchIoCoordinator.settingsButler.getBranchIoKey();
        // A blank key is treated the same as a missing one.
        if (branchIoKey == null || kotlin.text.StringsKt.isBlank(branchIoKey)) {
            branchIoKey = null;
        }
        if (branchIoKey != null) {
            String customerId = branchIoCoordinator.customerButler.getCustomerId();
            // The Branch identity uses the stored customer id, which was set above.
            if (customerId != null) {
                // An identify request is queued only when the identity is not already set.
                Branch.getInstance(branchIoCoordinator.context, branchIoKey).setIdentity(customerId);
            }
        }

        // Enrollment happens only when allowed, the customer has no loyalty number, and rewards or
        // stored value is in use.
        if (shouldEnroll &&
                !customerButler.hasLoyaltyNumber() &&
                (settingsButler.usesRewards() || settingsButler.usesStoredValue())) {
            // if they don't currently have a loyalty account associated to them, enroll them

            enrollCustomerTasker.enrollCustomerInLoyalty(customer.getCustomerId(), new ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback() {

                @Override
                public void onEnrollSuccess(Customer loyaltyCustomer) {
                    if (callback != null) {
                        callback.onSuccess(fromNewAccount);
                    }
                }

                @Override
                public void onEnrollFailed() {
                    // still call success
                    if (callback != null) {
                        // Enrollment failure does not block login; the caller sees the same
                        // success as after enrolling.
                        callback.onSuccess(fromNewAccount);
                    }
                }
            });

        } else {
            // just go ahead
            if (callback != null) {
                callback.onSuccess(fromNewAccount);
            }
        }
    }

    /**
     * Login outcome sent to the UI.
     */
    public interface LoginCallback {

        /**
         *
         * @param isFromAccountCreation true when it's a login directly after account creation, false otherwise
         */
        void onSuccess(boolean isFromAccountCreation);

        void onFailure(Notification notification);
    }

    public interface AlternateLoginCallback extends LoginCallback {
        /**
         * Called when the email already belongs to an existing account.
         */
        void onEmailAlreadyExistsInAO(int errorCode, String customErrorCode, String customErrorMessage);
    }
}
