/*
 * Fetches a list of CDN URLs from the content client and saves the base path of the first one with
 * the content butler. inject pulls every dependency from the Dagger component by hand. getCdnUrl
 * enqueues the request and calls onCdnUrlReady after both success and failure, so callers can
 * carry on either way.
 */
package com.norsarel.ao.core.control.tasker.content.impl;

import app.di.AppUtilsKt;
import api.EngageApiDirector;
import api.base.EngageCallback;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IContentButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.content.IGetCdnUrlTasker;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class GetCdnUrlTasker extends BaseTasker implements IGetCdnUrlTasker {

    @Inject public IContentButler contentButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        contentButler = injector.provideContentButlerProvider.get();
    }

    @Override
    public void getCdnUrl(final GetCdnUrlCallback callback) {
        EngageApiClient apiClient = engageApiDirector.contentClient;
        // "GET IMAGE URLS" is the name BaseTasker's handler reports failures under.
        EngageCallback<List<String>> engageCallback = new EngageCallbackHandler<List<String>>("GET IMAGE URLS") {

            @Override
            public boolean onFailure(int errorCode, String customErrorCode, String customErrorMessage) {
                if (callback != null) {
                    // A failed request leaves any earlier base URL in the butler untouched.
                    callback.onCdnUrlReady();
                }
                return false;
            }

            @Override
            public void onSuccess(int statusCode, List<String> response) {
                // An empty list stores nothing but still signals readiness below.
                if (!response.isEmpty()) {
                    String firstUrl = response.get(0);
                    // Keeps everything before the last slash, so "a/b/c.png" gives "a/b". Only the
                    // first URL in the list is used.
                    String baseUrl = firstUrl.substring(0, firstUrl.lastIndexOf("/"));
                    contentButler.setCdnBaseUrl(baseUrl);
                }

                if (callback != null) {
                    callback.onCdnUrlReady();
                }
            }
        };
        apiClient.engageApi.service.getCdnURLs().enqueue(new NoloCallback<>(engageCallback, apiClient.engageApi));
    }


}
