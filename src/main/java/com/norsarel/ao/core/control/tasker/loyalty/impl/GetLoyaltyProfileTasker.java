/*
 * Fetches one member's loyalty profile from the Nolo API and hands it to the caller's callback, or
 * reports failure. The request carries the engage client's company code plus the member id. It is
 * enqueued with a handler that forwards each outcome, and the method itself returns right away.
 * inject sets the inherited fields, including the director used here, so it must run before
 * getLoyaltyProfile.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

public class GetLoyaltyProfileTasker extends BaseTasker implements IGetLoyaltyProfileTasker {

    @Override
    public void getLoyaltyProfile(
            String memberId,
            final IGetLoyaltyProfileTasker.GetLoyaltyProfileCallback callback) {

        final EngageApiClient engageClient = engageApiDirector.engageClient;

        // On success the profile is passed through unchanged. Any outcome is dropped when the
        // callback is null.
        final EngageCallbackHandler<LoyaltyProfile> loyaltyProfileHandler = new EngageCallbackHandler<LoyaltyProfile>(
                "GET LOYALTY PROFILE") {

            @Override
            public boolean onFailure(int code, String message, String details) {
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }

            @Override
            public void onSuccess(int code, LoyaltyProfile profile) {
                if (callback != null) {
                    callback.onSuccess(profile);
                }
            }
        };

        // The service and the company code both come from the same client instance, so the request
        // is scoped to that client's company.
        NoloApiClient noloApiClient = engageClient.noloApiClient;
        noloApiClient.service.getProfile(noloApiClient.companyCode, memberId)
                .enqueue(new NoloCallback<>(loyaltyProfileHandler, engageClient.noloApiClient));
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }
}
