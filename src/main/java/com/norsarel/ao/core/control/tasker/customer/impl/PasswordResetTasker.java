/*
 * Sends a password reset request for an email address and turns the asynchronous response into a
 * PasswordResetCallback result. The result is either onSuccess, or onFailure with a flag that is
 * true only for error type "710". Only the base tasker fields are needed, so inject sets nothing
 * else.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IPasswordResetTasker;
import com.norsarel.engage.api.nolo.model.customer.NoloPasswordReset;

import javax.inject.Singleton;

/**
 * Tasker implementation that handles the network request to reset a user's password
 */
@Singleton
public class PasswordResetTasker extends BaseTasker implements IPasswordResetTasker {

    @Override
    public void inject() {
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = comp.provideAnalyticsHelperProvider.get();
        bus = comp.provideBusProvider.get();
        context = AppUtilsKt.provideContext(comp.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = comp.provideStringsManagerProvider.get();
    }

    @Override
    public void resetPassword(String emailAddress, final PasswordResetCallback callback) {
        EngageApiClient apiClient = engageApiDirector.apiClient;
        // The response body is Void, so success carries no data beyond reaching onSuccess.
        EngageCallbackHandler<Void> handler = new EngageCallbackHandler<Void>("RESET PASSWORD") {
            @Override
            public void onSuccess(int statusCode, Void response) {
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public boolean onFailure(int statusCode, String errorType, String errorDescription) {
                // With no callback the switch is skipped and false is returned, even for "710".
                if (callback != null) {
                    switch (errorType) {
                        // Example: a "710" error calls onFailure(true) and returns true. A "500"
                        // error calls onFailure(false) and falls out of the switch to return
                        // false.
                        case "710":
                            callback.onFailure(true);
                            return true;
                        default:
                            callback.onFailure(false);
                    }
                }
                return false;
            }
        };
        // The email is wrapped unchanged in a NoloPasswordReset body.
        apiClient.service.noloService.resetPassword(new NoloPasswordReset(emailAddress)).enqueue(new NoloCallback<>(handler, apiClient.service));
    }
}
