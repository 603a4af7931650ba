/*
 * Checks a one-time login code against an auth token and reports the customer id it yields.
 * verify2FAcode receives both values, and its result goes through a NoloAuthCallback to the
 * handler. A failed request calls the callback's onFailure. A successful one passes the response's
 * customer id to onSuccess, or calls onFailure when that id is null.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import nolo.callbacks.NoloAuthCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ITwoFactorAuthenticationTasker;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;

import java.util.Objects;

public class TwoFactorAuthenticationTasker extends BaseTasker implements ITwoFactorAuthenticationTasker {

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void verifyCustomerCode(String authToken, String otp, TwoFactorAuthCallback callback) {
        // The verification goes through the customer client, not a separate auth client.
        EngageApiClient authClient = engageApiDirector.customerClient;

        EngageCallbackHandler handler = new EngageCallbackHandler<NoloAuthenticationResult>(
                " LOGIN CODE VERIFY") {

            @Override
            public boolean onFailure(int responseCode, String errorCode, String errorMsg) {
                // Returns true for every failure, whatever the code.
                if (callback != null) {
                    callback.onFailure();
                }
                return true;
            }

            @Override
            public void onSuccess(int statusCode, NoloAuthenticationResult response) {
                // With no callback or a null response nothing is reported at all, not even a
                // failure.
                if(callback != null && response != null) {
                    String userId = response.getAuthResponse().getCustomerId();
                    if (userId != null) {
                        callback.onSuccess((userId));
                    } else {
                        callback.onFailure();
                    }
                }
            }
        };

        // Uses NoloAuthCallback, where the other taskers here use NoloCallback.
        authClient.api.service.verify2FAcode(
                authToken, otp).enqueue(new NoloAuthCallback(handler, authClient.api));
    }
}
