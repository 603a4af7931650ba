/*
 * Sends a username and password to the customer client's authenticate endpoint and passes the
 * result to an AuthenticationCallback. inject fills the shared fields and the customer butler from
 * the Dagger component. authenticate wraps its handler in a NoloAuthCallback and enqueues it, so
 * the outcome arrives later through onSuccess or onFailure. On success, the butler is marked
 * authenticated only when the caller asks, and this happens before the callback sees the result.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import app.di.AppUtilsKt;
import api.EngageApiDirector;
import api.base.EngageCallback;
import nolo.callbacks.NoloAuthCallback;
import app.api.controller.impl.EngageApiClient;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.norsarel.engage.api.nolo.model.customer.NoloLogin;

import java.util.Objects;

import javax.inject.Inject;

public class AuthenticationTasker extends BaseTasker implements IAuthenticationTasker {

    @Inject public ICustomerButler customerButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
    }

    @Override
    public void authenticate(String username, String password, final boolean setUserAuthenticated,
                             final AuthenticationCallback callback) {

        EngageApiClient api = engageApiDirector.customerClient;
        // "AUTHENTICATE" is the name reported with failure analytics through BaseTasker's handler.
        EngageCallback<NoloAuthenticationResult> engageCallback = new EngageCallbackHandler<NoloAuthenticationResult>("AUTHENTICATE") {

            @Override
            public void onSuccess(int statusCode, NoloAuthenticationResult response) {
                // A 303 status is delivered as success but never marks the customer authenticated,
                // even when setUserAuthenticated is true. Any other success status with the flag
                // set does mark it.
                if(setUserAuthenticated && statusCode != 303) {
                    customerButler.setAuthenticated();
                }

                // A null callback is allowed. The butler update above still happens.
                if(callback != null){
                    callback.onSuccess(response);
                }
            }

            @Override
            public boolean onFailure(int errorCode, String customErrorCode, String customErrorMessage) {
                if(callback != null){
                    callback.onFailure();
                }
                return false;
            }
        };

        api.engageApi.service.authenticate(new NoloLogin(username, password)).enqueue(new NoloAuthCallback(engageCallback, api.engageApi));
    }
}
