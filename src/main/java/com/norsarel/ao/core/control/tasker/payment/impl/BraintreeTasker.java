/*
 * Fetches a one-time payment token for a customer and site by enqueuing a request on the payment
 * API client. inject() must run first, because the request reads engageApiDirector and the failure
 * path reads analyticsHelper. The anonymous handler passes the token string, or a failure, to the
 * caller's callback. That callback is cast to a concrete token-callback type, so any other
 * implementation of the marker interface would raise a ClassCastException. Failures are also
 * logged to analytics under the same label the handler is built with.
 */
package com.norsarel.ao.core.control.tasker.payment.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.checkout.tip.PaymentFragment.BraintreeTokenCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.payment.IBraintreeTasker;
import com.norsarel.engage.api.nolo.model.payment.NoloBraintreeOneTimeTokenRequest;

import retrofit2.Call;

public class BraintreeTasker extends BaseTasker implements IBraintreeTasker {

    /**
     * Fills the shared tasker fields from the dependency component; getOneTimeToken depends on
     * them.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void getOneTimeToken(String customerNumber, long siteId, final BraintreeCallback callback) {

        NoloBraintreeOneTimeTokenRequest request = new NoloBraintreeOneTimeTokenRequest(customerNumber, siteId);

        EngageApiClient client = engageApiDirector.paymentClient;

        EngageCallbackHandler handler = new EngageCallbackHandler("GET BRAINTREE CLIENT TOKEN") {
            @Override
            public void onSuccess(int statusCode, Object result) {
                // With a null callback the token is dropped and nothing else happens.
                if (callback != null) {
                    ((BraintreeTokenCallback) callback).onTokenReceived((String) result);
                }
            }

            @Override
            public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                // Returns true only when a callback actually received the failure.
                if (callback != null) {
                    ((BraintreeTokenCallback) callback).onFailure();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void trackFailureAnalytics(String statusCode, String hmsMessage, boolean timeout) {
                analyticsHelper.trackFailure("GET BRAINTREE CLIENT TOKEN", statusCode, hmsMessage, timeout);
            }
        };
        Call<String> call = client.api.service.getBraintreeOneTimeToken(request);
        // Retrofit runs the call asynchronously, so the handler methods fire after this method has
        // already returned.
        call.enqueue(new NoloCallback<>(handler, client.api));
    }
}
