/*
 * Makes sure loyalty profile configurations are loaded before telling the caller to go on.
 * getProfileConfiguration asks the butler whether its stored configs are stale. If they are, it
 * fetches them through the Nolo API with the company code, stores the returned list in the butler
 * and then signals the callback; if not, it signals the callback at once. The callback has a
 * single onResult, so callers learn only that the step finished, not whether a fetch happened or
 * succeeded. inject must run first, since it supplies the director and the butler.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILoyaltyProfileConfigButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfigurationResponse;

import javax.inject.Inject;

public class GetLoyaltyProfileConfigTasker extends BaseTasker implements IGetLoyaltyProfileConfigTasker {

    @Inject
    public EngageApiDirector engageApiDirector;
    @Inject
    public ILoyaltyProfileConfigButler loyaltyProfileConfigButler;

    @Override
    public void getProfileConfiguration(final IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback callback) {

        // Only stale configs cost a network call; fresh ones call back synchronously, before this
        // method exits.
        if (loyaltyProfileConfigButler.areLoyaltyProfileConfigsStale()) {
            // Reads the field declared in this class, which inject sets alongside the inherited
            // one.
            EngageApiClient engageApiClient = engageApiDirector.engageClient;
            EngageCallbackHandler<LoyaltyProfileConfigurationResponse> getProfileHandler = new EngageCallbackHandler<LoyaltyProfileConfigurationResponse>(
                    "GET LOYALTY PROFILE CONFIG"
            ) {
                @Override
                public boolean onFailure(int code, String message, String details) {
                    // A failed fetch leaves the butler's old configs in place and still lets the
                    // caller continue.
                    onGetDefaultLoyaltyProfileConfig(callback);
                    return false;
                }

                @Override
                public void onSuccess(int code, LoyaltyProfileConfigurationResponse loyaltyProfileConfigurationResponse) {
                    // The configs are stored before the callback fires, so code reacting to
                    // onResult reads the new list.
                    loyaltyProfileConfigButler.setLoyaltyProfileConfigs(loyaltyProfileConfigurationResponse.getProfileConfigList());
                    onGetDefaultLoyaltyProfileConfig(callback);
                }
            };

            NoloApiClient noloApiClient = engageApiClient.noloApiClient;
            noloApiClient.service.getProfileConfiguration(noloApiClient.companyCode)
                    .enqueue(new NoloCallback<>(getProfileHandler, engageApiClient.noloApiClient));
        } else {
            if (callback != null) {
                callback.onResult();
            }
        }
    }

    /**
     * Shared final step for both fetch outcomes; a null callback is ignored.
     */
    private void onGetDefaultLoyaltyProfileConfig(IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback callback) {
        if (callback != null) {
            callback.onResult();
        }
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        EngageApiDirector director = EngageApiDirector.instance;
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        // Both the inherited field and the one declared here get the same director
        super.engageApiDirector = director;
        stringsManager = injector.provideStringsManagerProvider.get();
        engageApiDirector = director;

        loyaltyProfileConfigButler = injector.provideLoyaltyProfileConfigButlerProvider.get();
    }
}
