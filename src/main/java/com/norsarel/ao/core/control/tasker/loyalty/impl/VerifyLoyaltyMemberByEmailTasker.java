/*
 * Asks the Nolo service to verify a loyalty number against a checksum and updates the email
 * verification screen with the outcome. The callback must be a LoyaltyVerifyCallback, since it is
 * cast, and its fragment holds the failed attempt count, the email typed by the user and the alert
 * methods used here. On failure the count rises and an alert is shown whose dismissal either
 * navigates up or runs DisableAuthActionListener. On success the buttons are released and the
 * fragment's verifyLookup gets the typed email and the string the server returned. inject must run
 * first, since it sets engageApiDirector.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import androidx.annotation.Nullable;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.login.account.DisableAuthActionListener;
import app.login.account.LoyaltyLookupVerificationFragment;
import app.login.account.LoyaltyVerifyCallback;
import app.login.account.NavigateUpActionListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IVerifyLoyaltyMemberByEmailTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

public class VerifyLoyaltyMemberByEmailTasker extends BaseTasker implements IVerifyLoyaltyMemberByEmailTasker {
    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        //BaseTasker
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
    }

    @Override
    public void verifyLoyaltyMemberByEmail(final String checksum, final String loyaltyNumber, @Nullable final VerifyLoyaltyMemberByEmailCallback callback) {
        EngageApiClient noloController = this.engageApiDirector.noloController;
        /*
          A callback handler which ensures that the calling class gets an appropriate callback
          despite whether the request is (or is not) successful.
         */
        EngageCallbackHandler<String> callbackHandler = new EngageCallbackHandler<String>("VERIFY LOYALTY MEMBER BY NOLO_AUTH_METHOD_EMAIL") {
            @Override
            public boolean onFailure(int httpCode, String errorCode, String message) {
                if (callback != null) {
                    LoyaltyVerifyCallback verifyCallback = (LoyaltyVerifyCallback) callback;
                    // The count is kept on the fragment and raised before the test, so it adds up
                    // across calls: starting at 0, failures one and two show the mismatch alert,
                    // and the third and every later one show the final alert.
                    LoyaltyLookupVerificationFragment fragment = verifyCallback.fragment;
                    // After three failed attempts the final failure alert is shown
                    if (++fragment.failedAttempts >= 3) {
                        // The final alert gets an Ok button, and dismissing it leaves the screen
                        // through NavigateUpActionListener.
                        Notification.Builder builder = new Notification.Builder(R.string.Account_LoyaltyLookup_EmailValidation_FailureAlert_Button_Label);
                        builder.confirmStringResource = R.string.AlertView_Ok;
                        builder.actionOnDismiss = new NavigateUpActionListener(verifyCallback);
                        fragment.showNotification(builder.build(), false, null, false);
                    } else {
                        // The mismatch alert sets no confirm label and, on dismissal, hands the
                        // verify callback to DisableAuthActionListener.
                        Notification.Builder builder = new Notification.Builder(R.string.Error_loyalty_lookup_emails_do_not_match);
                        builder.actionOnDismiss = new DisableAuthActionListener(verifyCallback);
                        fragment.showNotification(builder.build(), false, null, false);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(int code, String email) {
                if (callback != null) {
                    LoyaltyVerifyCallback verifyCallback = (LoyaltyVerifyCallback) callback;
                    // Busy state is cleared before verifyLookup runs, and only on the success
                    // path.
                    verifyCallback.fragment.setButtonsBusy(false);
                    LoyaltyLookupVerificationFragment fragment = verifyCallback.fragment;
                    // The email typed on the screen is paired with the loyalty number the server
                    // returned.
                    fragment.verifyLookup(fragment.lookupEmail, email);
                }
            }
        };

        NoloApiClient client = noloController.client;
        String companyCode = client.companyCode;
        // The checksum and loyalty number are sent with the client's company code; the call is
        // queued, and the handler above runs when NoloCallback gets the result.
        client.service.verifyLoyaltyMemberByEmail(companyCode, checksum, loyaltyNumber).enqueue(new NoloCallback<>(callbackHandler, noloController.client));
    }
}
