/*
 * Loads available order time groups for a site and menu from the times API and reports them
 * through OnTimesLoadedCallback. The short overload takes site and menu from the cart and
 * delegates to the full one, which adds the site's maximum future order day setting to the
 * request. Every failure path, including an empty reply, reports the same notification. Returned
 * groups are filtered to drop empty ones before delivery.
 */
package com.norsarel.ao.core.control.tasker.time.impl;

import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.order.timegroups.NonEmptyTimeGroupFilter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import nolo.callbacks.NoloCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadAvailableTimesTasker extends BaseTasker implements ILoadAvailableTimesTasker {

    /**
     * Built once per tasker instance, so every failure report hands out this same object.
     */
    public final Notification FAILURE_NOTIFICATION = new Notification.Builder(R.string.Error_TimeSelection_GetTimesFailure_General_Body)
            .build();

    @Inject
    public ICartButler cartButler;
    @Inject
    public ISettingsButler settingsButler;


    @Override
    public void loadAvailableTimes(int daysOut, OnTimesLoadedCallback callback) {
        NoloSite nolloSite = cartButler.getCartSite();
        int menuId = cartButler.getCartMenuId();

        // Both a cart site and a positive menu id are required; a menu id of 0 fails at once
        // without a request. The callback is called here without a null check.
        if (nolloSite != null && menuId > 0) {
            loadAvailableTimes(daysOut, nolloSite, menuId, callback);
        } else {
            callback.onFailure(FAILURE_NOTIFICATION);
        }
    }

    @Override
    public void loadAvailableTimes(int daysOut, NoloSite noloSite, int menuId, OnTimesLoadedCallback callback) {
        // The setting is read for the given site, so noloSite must be non-null, since getId() is
        // called before anything else.
        int maxOrderDaysOut = settingsButler.getSetting(noloSite.getId(), "maxorderfuturedaycount").getIntValue();

        // Negative day counts become 1, for example -3 becomes 1, while 0 and positive values pass
        // unchanged.
        if (daysOut < 0) {
            daysOut = 1;
        }

        final OnTimesLoadedCallback listener = callback;
        EngageApiClient timesClient = engageApiDirector.timesClient;
        EngageCallbackHandler handler = new EngageCallbackHandler("LOAD AVAILABLE TIMES") {
            @Override
            public boolean onFailure(int statusCode, String message, String details) {
                if (listener != null) {
                    listener.onFailure(FAILURE_NOTIFICATION);
                }
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                List<NoloOrderTimeGroup> times = (List<NoloOrderTimeGroup>) responseObject;

                if (listener != null) {
                    // A null or empty reply is reported as a failure, not as an empty success.
                    if (times == null || times.isEmpty()) {
                        listener.onFailure(FAILURE_NOTIFICATION);
                    } else {
                        // Filtering happens after the emptiness check, so if every group is
                        // filtered out, onSuccess still gets an empty list.
                        List<NoloOrderTimeGroup> nonEmptyTimeGroups = Stream.of(times)
                                .filter((Predicate<NoloOrderTimeGroup>) NonEmptyTimeGroupFilter.INSTANCE)
                                .collect(Collectors.toList());

                        listener.onSuccess(nonEmptyTimeGroups);
                    }
                }
            }
        };
        timesClient.apiClient.service.getAllAvailableOrderTimes(noloSite.getId(), daysOut, menuId, maxOrderDaysOut)
                .enqueue(new NoloCallback<>(handler, timesClient.apiClient));
    }

    @Override
    public void inject() {
        // Sets BaseTasker fields plus the cart and settings butlers from the Dagger component;
        // both load methods depend on them.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }
}
