/*
 * Loads company and site settings from the settings API into the settings butler and reports the
 * stored SettingsSet to an optional callback. Entries are keyed by site id, and 0 holds the
 * company. loadCompanySettings and loadSiteSettings answer from the cache unless the butler
 * reports the entry stale, and they stop early when the cached company settings are fake.
 * forceReloadSettings skips both checks and always refetches. Every successful fetch lowercases
 * the setting names, stores them, and then queries the butler for a required app update. inject()
 * must run before any other method.
 */
package com.norsarel.ao.core.control.tasker.settings.impl;

import android.widget.Toast;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.cart.checkout.CheckoutMarker;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.engage.api.nolo.model.settings.NoloSetting;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public class LoadSettingsTasker extends BaseTasker implements ILoadSettingsTasker {

    /**
     * Supplies the current cart's validity, site id and menu id, which only forceReloadSettings
     * uses.
     */
    @Inject public ICartButler cartButler;
    /**
     * Holds cached settings per site id and answers the staleness and app-update questions.
     */
    @Inject public ISettingsButler settingsButler;

    /**
     * Fills the shared tasker fields and both butlers from the component.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    /**
     * When the cached company set is fake, this shows a toast, reports that set to the callback
     * and returns true, and the caller then skips its request. Only site 0 is checked, even when
     * loadSiteSettings calls it for another site, so that caller's callback receives the company
     * set.
     */
    public final boolean checkForFakeSettings(LoadSettingsCallback loadSettingsCallback) {
        // Site id 0 holds the company settings.
        SettingsSet settingsSet = settingsButler.getSettingSet(0);
        if (settingsSet != null && settingsSet.isFake()) {
            // Needs the context that inject() sets.
            Toast.makeText(context, "Fake Settings", Toast.LENGTH_LONG).show();

            if (loadSettingsCallback != null) {
                loadSettingsCallback.onSuccess(settingsSet);
            }

            // Announce if the settings require a newer app version.
            if (settingsButler.isAppUpdateRequired()) {
                bus.post(new CheckoutMarker());
            }

            return true;
        }
        return false;
    }

    @Override
    public void forceReloadSettings(LoadSettingsCallback loadSettingsCallback) {
        // The cart check gates only the site refetch; the company fetch below runs in both cases.
        if (cartButler.hasValidCart(false)) {
            final int siteId = cartButler.getCartSiteId();
            final int menuId = cartButler.getCartMenuId();

            // This is always null, so the site fetch never reports to a caller; only the company
            // fetch reaches loadSettingsCallback.
            final LoadSettingsCallback siteCallback = null;

            EngageApiClient client = engageApiDirector.settingsClient;
            EngageCallbackHandler siteHandler = new EngageCallbackHandler("GET SITE SETTINGS") {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    HashMap<String, String> preSettings = parseSettingsToMap((List<NoloSetting>) result);
                    // Site settings are stored under the cart's site id, captured before the
                    // request is sent.
                    settingsButler.updateSettings(siteId, preSettings);

                    if (siteCallback != null) {
                        siteCallback.onSuccess(settingsButler.getSettingSet(siteId));
                    }

                    // Announce if the settings require a newer app version.
                    if (settingsButler.isAppUpdateRequired()) {
                        bus.post(new CheckoutMarker());
                    }
                }

                @Override
                public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                    if (siteCallback != null) {
                        siteCallback.onFailure();
                    }
                    return false;
                }
            };

            Call<List<NoloSetting>> siteCall = client.api.service.getSiteSettings(siteId, menuId);
            // The site and company requests are enqueued independently, so their results can
            // arrive in either order.
            siteCall.enqueue(new NoloCallback<>(siteHandler, client.api));
        }

        // Uses 0, the same key that checkForFakeSettings reads for company settings.
        final int siteId = 0;
        final LoadSettingsCallback siteCallback = loadSettingsCallback;

        EngageApiClient client = engageApiDirector.settingsClient;
        EngageCallbackHandler settingsCallback = new EngageCallbackHandler("GET COMPANY SETTINGS") {
            @Override
            public void onSuccess(int statusCode, Object result) {
                HashMap<String, String> preSettings = parseSettingsToMap((List<NoloSetting>) result);
                // This overwrites the company entry without the staleness or fake check that
                // loadCompanySettings applies.
                settingsButler.updateSettings(siteId, preSettings);

                if (siteCallback != null) {
                    siteCallback.onSuccess(settingsButler.getSettingSet(siteId));
                }

                // Announce if the settings require a newer app version.
                if (settingsButler.isAppUpdateRequired()) {
                    bus.post(new CheckoutMarker());
                }
            }

            @Override
            public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                if (siteCallback != null) {
                    siteCallback.onFailure();
                }
                return false;
            }
        };

        Call<List<NoloSetting>> companyCall = client.api.service.getCompanySettings();
        // No cache is consulted, so a fresh company entry is still refetched.
        companyCall.enqueue(new NoloCallback<>(settingsCallback, client.api));
    }

    @Override
    public void loadCompanySettings(LoadSettingsCallback loadSettingsCallback) {
        // Success or failure is reported to the caller's callback, when one is given.
        final int siteId = 0;
        final LoadSettingsCallback siteCallback = loadSettingsCallback;

        // Fresh settings are answered from the cache, and fake settings stop the request after
        // reporting them to the callback.
        if (settingsButler.areSettingsStale(siteId)) {
            // This is reached only when the entry is stale, so a fresh entry returns even if it is
            // fake.
            if (checkForFakeSettings(siteCallback)) {
                return;
            }

            EngageApiClient client = engageApiDirector.settingsClient;
            EngageCallbackHandler callbackHandler = new EngageCallbackHandler("GET COMPANY SETTINGS") {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    HashMap<String, String> preSettings = parseSettingsToMap((List<NoloSetting>) result);
                    settingsButler.updateSettings(siteId, preSettings);

                    if (siteCallback != null) {
                        // The set is read back from the butler after the update, so the callback
                        // gets the stored SettingsSet rather than the raw map.
                        siteCallback.onSuccess(settingsButler.getSettingSet(siteId));
                    }

                    // Announce if the settings require a newer app version.
                    if (settingsButler.isAppUpdateRequired()) {
                        bus.post(new CheckoutMarker());
                    }
                }

                @Override
                public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                    if (siteCallback != null) {
                        siteCallback.onFailure();
                    }
                    return false;
                }
            };
            Call<List<NoloSetting>> call = client.api.service.getCompanySettings();
            call.enqueue(new NoloCallback<>(callbackHandler, client.api));
        } else if (siteCallback != null) {
            // A fresh cache answers on the caller's thread before this method returns, unlike the
            // network path.
            siteCallback.onSuccess(settingsButler.getSettingSet(siteId));
        }
    }

    @Override
    public void loadSiteSettings(int siteId, int menuId, final LoadSettingsCallback loadSettingsCallback) {
        // Follows the same flow as loadCompanySettings, but for the given site; menuId is used
        // only when a request is sent.
        if (settingsButler.areSettingsStale(siteId)) {
            if (checkForFakeSettings(loadSettingsCallback)) {
                return;
            }

            EngageApiClient client = engageApiDirector.settingsClient;
            EngageCallbackHandler callbackHandler = new EngageCallbackHandler("GET SITE SETTINGS") {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    HashMap<String, String> preSettings = parseSettingsToMap((List<NoloSetting>) result);
                    // The siteId parameter is effectively final, which lets the anonymous handler
                    // capture it.
                    settingsButler.updateSettings(siteId, preSettings);

                    if (loadSettingsCallback != null) {
                        loadSettingsCallback.onSuccess(settingsButler.getSettingSet(siteId));
                    }

                    // Announce if the settings require a newer app version.
                    if (settingsButler.isAppUpdateRequired()) {
                        bus.post(new CheckoutMarker());
                    }
                }

                @Override
                public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                    if (loadSettingsCallback != null) {
                        loadSettingsCallback.onFailure();
                    }
                    // Always returns false, whether or not a callback was told of the failure.
                    return false;
                }
            };

            Call<List<NoloSetting>> call = client.api.service.getSiteSettings(siteId, menuId);
            call.enqueue(new NoloCallback<>(callbackHandler, client.api));
        } else {
            if (loadSettingsCallback != null) {
                // Answers synchronously with the cached set for this site.
                loadSettingsCallback.onSuccess(settingsButler.getSettingSet(siteId));
            }
        }
    }

    // Maps each setting's lower-cased name to its value.
    private HashMap<String, String> parseSettingsToMap(List<NoloSetting> settings) {
        // Names that differ only in case become one key, and the later setting in the list wins;
        // for example, "Tax" followed by "tax" leaves only the second value.
        HashMap<String, String> map = new HashMap<>();
        for (NoloSetting setting : settings) {
            // toLowerCase() without an argument uses the device's default locale.
            map.put(setting.getName().toLowerCase(), setting.getValue());
        }
        return map;
    }
}
