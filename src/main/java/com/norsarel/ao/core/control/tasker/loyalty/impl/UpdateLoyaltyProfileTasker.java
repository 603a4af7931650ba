package com.norsarel.ao.core.control.tasker.loyalty.impl;

import androidx.annotation.Nullable;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import engage.mobile.app.core.control.loyalty.impl.LoyaltyProfileRegistration;
import engage.mobile.app.core.control.loyalty.impl.LoyaltyRegistrationManager;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IUpdateLoyaltyProfileTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

/**
 * Provides functionality to update loyalty profile.
 */
public class UpdateLoyaltyProfileTasker extends BaseTasker implements IUpdateLoyaltyProfileTasker {
    /**
     * Fills the BaseTasker fields; must run before updateLoyaltyProfile uses engageApiDirector.
     */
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

    /**
     * Updates the loyalty profile data and notifies the callback in case of failure or
     * success.
     *
     * @param profile           holds the updated info about profile
     * @param updateLoyaltyProfileCallback callback of update loyalty profile
     */
    @Override
    public void updateLoyaltyProfile(LoyaltyProfile profile, @Nullable UpdateLoyaltyProfileCallback updateLoyaltyProfileCallback) {
        EngageApiClient noloController = engageApiDirector.noloController;
        // A non-null callback must be a LoyaltyProfileRegistration.LoyaltyProfileUpdateCallback;
        // both handlers cast it unchecked.
        EngageCallbackHandler<Void> callbackHandler = new EngageCallbackHandler<Void>("UPDATE LOYALTY PROFILE") {
            @Override
            public boolean onFailure(int httpCode, String errorCode, String message) {
                if (updateLoyaltyProfileCallback != null) {
                    LoyaltyProfileRegistration registration = ((LoyaltyProfileRegistration.LoyaltyProfileUpdateCallback) updateLoyaltyProfileCallback).registration;
                    // The failure is reported through the registration manager with the
                    // registration's own listener, and the http and error codes are not passed on.
                    LoyaltyRegistrationManager.notifyUpdateFailure(registration.manager, registration.listener);
                }
                return false;
            }

            @Override
            public void onSuccess(int code, Void response) {
                if (updateLoyaltyProfileCallback != null) {
                    LoyaltyProfileRegistration registration = ((LoyaltyProfileRegistration.LoyaltyProfileUpdateCallback) updateLoyaltyProfileCallback).registration;
                    // A successful update completes the registration using the account and profile
                    // held by the registration, not the profile argument; null is passed as the
                    // third argument.
                    registration.manager.completeRegistration(registration.account, registration.loyaltyProfile, null, registration.listener);
                }
            }
        };

        NoloApiClient client = noloController.client;
        String companyCode = client.companyCode;
        // The card number in the request path is taken from the profile itself, so the profile
        // must already carry one.
        client.service.updateProfile(companyCode, profile.getCardNumber(), profile).enqueue(new NoloCallback<>(callbackHandler, noloController.client));
    }
}
