package com.norsarel.ao.core.control.tasker.launch.impl;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IContentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.engage.api.nolo.model.strings.NoloString;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tasker responsible for retrieving String data downloaded from the CDN.
 */
@Singleton
public class LoadStringsTasker extends BaseTasker implements ILoadStringsTasker {

    @Inject
    public IContentButler contentButler;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public IStringsManager stringsManager;

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        bus = component.provideBusProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        Objects.requireNonNull(component.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        super.stringsManager = component.provideStringsManagerProvider.get();

        contentButler = component.provideContentButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
    }

    /**
     * Attempts to load the strings from the CDN.  If the Strings are already good, the
     * callback will be immediately invoked.
     *
     * @param callback If provided, will be notified when the process is complete.
     */
    @Override
    public void loadStrings(final LoadStringsCallback callback) {
        // The callback always runs exactly once, whether the strings are current, the CDN is
        // unavailable, or the request succeeds or fails.
        String baseUrl = contentButler.getCdnBaseUrl();
        // only pull strings from the CDN when they are stale and the CDN base url is available
        if (!stringsManager.areStringsStale() || baseUrl == null || baseUrl.isEmpty()) {
            // the strings are current or the CDN can't be reached, so we're done
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // if we get here then we should pull strings
        // retrieve the strings for the current culture
        final String cultureType = settingsButler.getCulture();

        EngageApiClient apiClient = engageApiDirector.apiClient;

        // The label is passed on to the base handler.
        EngageCallbackHandler handler = new EngageCallbackHandler("LOAD STRINGS") {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(int status, Object result) {
                // Assumes a non-null List of NoloString; a null result would throw inside the
                // loop.
                List<NoloString> strings = (List<NoloString>) result;

                // convert the string values to a map
                HashMap<String, String> stringsMap = new HashMap<>();
                for (NoloString string : strings) {
                    // When keys repeat after the prefix is removed, the later value wins.
                    String key = getKeyWithoutCulture(string.getStringKey());
                    stringsMap.put(key, string.getValue());
                }

                // save and notify
                stringsManager.setStrings(stringsMap);
                // The culture is recorded from the request time, not from any value read when the
                // response arrives.
                stringsManager.setStringsCulture(cultureType);

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public boolean onFailure(int status, String code, String message) {
                if (callback != null) {
                    callback.onComplete();
                }
                // Failure leaves the stored strings and culture as they were.
                return false;
            }
        };

        // point the client at the CDN for this request, then switch it back
        apiClient.noloApiClient.setBaseUrl(baseUrl);
        // This request parameter is always zero.
        String requestParam = AppUtilsKt.longToString(0L);
        NoloApiClient noloApiClient = apiClient.noloApiClient;
        noloApiClient.service.getStrings(requestParam, cultureType, noloApiClient.companyCode)
                .enqueue(new NoloCallback<>(handler, apiClient.noloApiClient));
        // The base url is reset right after enqueue, so it is assumed that the request's url is
        // fixed when the call is created.
        apiClient.noloApiClient.resetBaseUrl();
    }

    /**
     * Convert a string key for the CDN to a key we can use in the app
     * (strip out the 'culture.' prefix)
     */
    private String getKeyWithoutCulture(String key) {
        // "en.Menu.Title" becomes "Menu.Title"; a key with no dot becomes "", so such entries all
        // share the empty key.
        int index = key.indexOf(".") + 1;
        return index > 0 ? key.substring(index) : "";
    }
}
