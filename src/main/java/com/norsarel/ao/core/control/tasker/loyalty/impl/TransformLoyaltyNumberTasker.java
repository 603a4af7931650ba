/*
 * Turns a partial loyalty card number into a full one through the Nolo service and drives the
 * loyalty lookup screen from the answer. inject fills the BaseTasker fields from the Dagger
 * component, among them the engageApiDirector that transformLoyaltyNumber reads, so it has to run
 * before a request is made. The request is queued with a handler. An empty or missing number, or a
 * failed call, shows the lookup fragment's no-result alert. A full number is passed on to the
 * lookup tasker's profile existence check. The callback must be a LoyaltyNumberTransformCallback
 * whose listener is a LookupListenerImpl, since both are cast.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import androidx.annotation.Nullable;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.checkout.contract.GuestCheckout;
import app.checkin.payment.LoyaltyLookupTasker;
import app.checkin.payment.LoyaltyNumberTransformCallback;
import app.checkin.payment.ProfileExistenceCallback;
import app.login.account.LoyaltyLookupFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ITransformLoyaltyNumberTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyTransformCardNumberResponse;

/**
 * Provides functionality to transform a loyalty number into a card number.
 */
public class TransformLoyaltyNumberTasker extends BaseTasker implements ITransformLoyaltyNumberTasker {

    @Override
    public void inject() {
        // The injector is cast to the concrete generated component because its provider fields and
        // engageModule are read directly.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        //BaseTasker
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
    }

    /**
     * Makes a request to transform a partial card number into a card number.
     *
     * @param partialCardNumber a partial card number
     */
    @Override
    public void transformLoyaltyNumber(String partialCardNumber, @Nullable TransformLoyaltyNumberCallback callback) {
        EngageApiClient noloController = this.engageApiDirector.noloController;

        /*
          A callback handler which ensures that the calling class gets an appropriate callback
          despite whether the request is (or is not) successful.
         */
        EngageCallbackHandler<LoyaltyTransformCardNumberResponse> callbackHandler = new EngageCallbackHandler<LoyaltyTransformCardNumberResponse>("TRANSFORM LOYALTY NUMBER") {
            @Override
            public void onSuccess(int code, LoyaltyTransformCardNumberResponse transformedCardNumberResponse) {
                // Without a callback there is no listener to reach, so the result is dropped.
                if (callback == null) {
                    return;
                }

                // A null or empty transformed number counts as no match: a response whose number
                // is an empty string ends in showNoResultAlert, not in a profile check.
                String cardNumber = transformedCardNumberResponse.getTransformedCardNumber();
                if (cardNumber == null || cardNumber.isEmpty()) {
                    GuestCheckout.GuestCallback listener = ((LoyaltyNumberTransformCallback) callback).callback;
                    if (listener != null) {
                        ((LoyaltyLookupFragment.LookupListenerImpl) listener).fragment.showNoResultAlert();
                    }
                } else {
                    LoyaltyNumberTransformCallback transformCallback = (LoyaltyNumberTransformCallback) callback;
                    GuestCheckout.GuestCallback listener = transformCallback.callback;
                    if (listener != null) {
                        // Look up whether a profile exists for the transformed card number
                        LoyaltyLookupTasker manager = transformCallback.tasker;
                        // The full number, the lookup tasker and the listener go into
                        // ProfileExistenceCallback, which receives the outcome of the existence
                        // check.
                        manager.checkForProfileExistenceTasker.checkForProfileExistence(cardNumber, new ProfileExistenceCallback(manager, listener, cardNumber));
                    }
                }
            }

            @Override
            public boolean onFailure(int httpCode, String errorCode, String message) {
                // A failed call gives the same no-result alert as an empty answer, so the screen
                // cannot tell the two apart.
                if (callback != null) {
                    GuestCheckout.GuestCallback listener = ((LoyaltyNumberTransformCallback) callback).callback;
                    if (listener != null) {
                        ((LoyaltyLookupFragment.LookupListenerImpl) listener).fragment.showNoResultAlert();
                    }
                }
                return false;
            }
        };

        NoloApiClient client = noloController.client;
        String companyCode = client.companyCode;
        // The call is queued and its result arrives later through NoloCallback, which hands it to
        // the handler above; the company code comes from the same client.
        client.service.transformCardNumber(companyCode, partialCardNumber).enqueue(new NoloCallback<>(callbackHandler, noloController.client));
    }
}
