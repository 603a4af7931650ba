/*
 * Hands out the device's last known coordinates, caching them with a timestamp in a persisted
 * LocationState. getLocation answers from the cache when it is no more than five minutes old, when
 * location is off, or when permission is missing; otherwise it asks the fused location provider
 * for its last location and passes this butler and the callback to LocationSuccessHandler and
 * LocationFailureHandler.
 */
package com.norsarel.ao.core.control.butler.impl;

import android.content.Context;

import app.di.AppUtilsKt;
import app.filters.LocationFailureHandler;
import app.filters.LocationSuccessHandler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationButler extends BaseButler implements ILocationButler {
    /**
     * This field shadows the base-class context; inject sets both, and getLocation uses this one.
     */
    @Inject
    public Context context;

    @Override
    public LatLng getLastKnownCoordinates() {
        return getState().lastKnownCoordinates;
    }

    @Override
    public void getLocation(final LocationCallback callback) {
        // 60 * 5 * 1000 is 300,000 ms; with the initial timestamp of 0, the first call always
        // tries the provider.
        if ((System.currentTimeMillis() > getState().lastKnownCoordinatesTimestamp + 60 * 5 * 1000)) {
            if (AppUtilsKt.isLocationEnabled(context)) {
                try {
                    FusedLocationProviderClient mFusedLocationClient = new FusedLocationProviderClient(context);

                    // The callback is not invoked here on this path; it goes to the success and
                    // failure handlers.
                    mFusedLocationClient.getLastLocation().addOnSuccessListener(new LocationSuccessHandler(this, callback)).addOnFailureListener(new LocationFailureHandler(this, callback));
                } catch (SecurityException e) {
                    // Permissions are not set
                    callback.onLocationFound(getState().lastKnownCoordinates);
                }
            } else {
                callback.onLocationFound(getState().lastKnownCoordinates);
            }
        } else {
            // The cached coordinates can be null when none have been stored yet.
            callback.onLocationFound(getState().lastKnownCoordinates);
        }
    }

    @Override
    public Object getStateInstance() {
        return new LocationState();
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        bus = component.provideBusProvider.get();
        super.context = AppUtilsKt.provideContext(component.engageModule);
        engageLogger = component.provideEngageLoggerProvider.get();
        vault = component.provideVaultProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
    }

    LocationState getState() {
        return (LocationState) state;
    }

    @Override
    public String getStateKey() {
        return "LocationState";
    }

    /**
     * lastKnownCoordinatesTimestamp is in epoch milliseconds, and 0 forces the next getLocation
     * call to query the provider.
     */
    public class LocationState {
        public LatLng lastKnownCoordinates;
        public long lastKnownCoordinatesTimestamp = 0;
    }
}
