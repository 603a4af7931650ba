/*
 * Fetches the instructions of one site and type through the site-instructions API client and hands
 * the callback only their texts, in the order the list arrives. inject fills the inherited fields
 * from the Dagger component. getSiteInstructions reads engageApiDirector from those fields, so
 * inject has to run before any request.
 */
package com.norsarel.ao.core.control.tasker.site.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSiteInstructionsTasker;
import com.norsarel.engage.api.nolo.model.order.NoloSiteInstruction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * Loads a site's instructions and passes their texts to the callback.
 */
@Singleton
public class LoadSiteInstructionsTasker extends BaseTasker implements ILoadSiteInstructionsTasker {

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
    public void getSiteInstructions(long siteId,int typeId, final LoadSiteInstructionsCallback callback) {
        EngageApiClient siteInstructionsClient = engageApiDirector.siteInstructionsClient;
        EngageCallbackHandler cb = new EngageCallbackHandler<List<NoloSiteInstruction>>("GET SITE INSTRUCTIONS") {
            @Override
            public void onSuccess(int code, List<NoloSiteInstruction> siteInstructionList) {
                // An empty list is passed on as an empty list of texts, so loading is cleared
                // as well.
                if (callback != null) {
                    // The list is sized to the response, and one text is added per instruction, so
                    // instructions [a, b] give texts [a.getText(), b.getText()].
                    List<String> texts = new ArrayList<>(siteInstructionList.size());
                    for (NoloSiteInstruction instruction : siteInstructionList) {
                        texts.add(instruction.getText());
                    }
                    callback.onLoadSiteInstructionsSuccess(texts);
                }
            }

            @Override
            public boolean onFailure(int code, String error, String description) {
                if (callback != null) {
                    // Only the error string reaches the callback, as the message of a plain
                    // Throwable; the code and description are dropped.
                    callback.onLoadSiteInstructionsFail(new Throwable(error));
                }
                return false;
            }
        };

        // The long id is narrowed to int for the API call, so an id beyond the int range would
        // wrap. The response reaches cb through the NoloCallback wrapper built around the client's
        // apiManager.
        siteInstructionsClient.apiManager.noloApi.getSiteInstructions((int) siteId, typeId)
                .enqueue(new NoloCallback<>(cb, siteInstructionsClient.apiManager));
    }
}
