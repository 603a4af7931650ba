/*
 * Sends an edited loyalty profile to the Nolo service, keyed by the profile's own card number, and
 * tells an optional callback only whether the call succeeded. inject fills the BaseTasker fields
 * from the Dagger component, including the engageApiDirector that updateLoyaltyProfile reads, so
 * it has to run first.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import androidx.annotation.Nullable;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IUpdateLoyaltyProfileTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

/**
 * Provides functionality to update loyalty profile.
 */
public class UpdateLoyaltyProfileTasker extends BaseTasker implements IUpdateLoyaltyProfileTasker {
    @Override
    public void inject() {
        // The cast relies on the injector being the generated DaggerEngageComponent, whose
        // provider fields are read directly.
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
        // A null callback means the caller does not wait for the outcome.
        EngageCallbackHandler<Void> callbackHandler = new EngageCallbackHandler<Void>("UPDATE LOYALTY PROFILE") {
            @Override
            public boolean onFailure(int httpCode, String errorCode, String message) {
                if (updateLoyaltyProfileCallback != null) {
                    updateLoyaltyProfileCallback.onFailure();
                }
                return false;
            }

            // The response has no body, so success carries no data and the callback's onSuccess
            // takes none.
            @Override
            public void onSuccess(int code, Void response) {
                if (updateLoyaltyProfileCallback != null) {
                    updateLoyaltyProfileCallback.onSuccess();
                }
            }
        };

        NoloApiClient client = noloController.client;
        String companyCode = client.companyCode;
        // profile must be non-null because its card number is read here and sent along with the
        // whole profile; the call is queued, so the callback fires later through NoloCallback.
        client.service.updateProfile(companyCode, profile.getCardNumber(), profile).enqueue(new NoloCallback<>(callbackHandler, noloController.client));
    }
}
