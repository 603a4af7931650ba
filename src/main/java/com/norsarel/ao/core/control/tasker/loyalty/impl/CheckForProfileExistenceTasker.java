/*
 * Asks the Nolo API whether a loyalty profile exists for an identifier, and reports the answer as
 * success or failure through the caller's callback. The request uses the director's engage client
 * and carries that client's company code. It is enqueued with a handler that forwards each
 * outcome. inject fills the inherited fields, including the director read by the request, so it
 * has to run before checkForProfileExistence.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ICheckForProfileExistenceTasker;

public class CheckForProfileExistenceTasker extends BaseTasker
        implements ICheckForProfileExistenceTasker {

    @Override
    public void checkForProfileExistence(final String identifier, final ICheckForProfileExistenceTasker.CheckForProfileExistenceCallback callback) {

        final EngageApiClient engageClient = engageApiDirector.engageClient;

        // No response body is expected, so the handler is typed Void. The answer is carried only
        // by which callback method runs, and a null callback simply drops the result.
        final EngageCallbackHandler<Void> voidHandler = new EngageCallbackHandler<Void>(
                "GET LOYALTY PROFILE STATUS") {

            @Override
            public boolean onFailure(int code, String message, String details) {
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }

            @Override
            public void onSuccess(int code, Void aVoid) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };

        // The method returns as soon as the call is enqueued; the handler runs later with the
        // outcome.
        NoloApiClient noloApiClient = engageClient.noloApiClient;
        noloApiClient.service.checkForProfileExistence(noloApiClient.companyCode, identifier)
                .enqueue(new NoloCallback<>(voidHandler, engageClient.noloApiClient));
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
