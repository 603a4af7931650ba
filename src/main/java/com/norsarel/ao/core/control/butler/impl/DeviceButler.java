/*
 * Keeps the device's fcmId and a registration-retry flag in a persisted DeviceState; each setter
 * writes its field and saves the state at once, and each getter reads it back.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

public class DeviceButler extends BaseButler implements IDeviceButler {

    @Override
    public String getFcmId() {
        return getState().fcmId;
    }

    /**
     * Reports the retry flag that setDeviceRegistrationRetryRequired stores; a fresh state gives
     * false.
     */
    @Override
    public boolean isDeviceRegistrationResetRequired() {
        return getState().deviceRegistrationRetryRequired;
    }

    @Override
    public void setDeviceRegistrationRetryRequired(boolean inSession) {
        // These setters call saveStateToPersistence, so values are written as soon as they are
        // set.
        getState().deviceRegistrationRetryRequired = inSession;
        saveStateToPersistence();
    }

    @Override
    public void setFcmId(String fcmId) {
        getState().fcmId = fcmId;
        saveStateToPersistence();
    }

    /**
     * A fresh state has a null fcmId and the retry flag false.
     */
    @Override
    public Object getStateInstance() {
        return new DeviceState();
    }

    /**
     * Fills only the base-class dependencies, since this butler uses no other butler.
     */
    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        bus = component.provideBusProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        engageLogger = component.provideEngageLoggerProvider.get();
        vault = component.provideVaultProvider.get();
    }

    private DeviceState getState() {
        return (DeviceState) state;
    }

    @Override
    public String getStateKey() {
        return "DeviceState";
    }

    /**
     * Both fields persist together under the "DeviceState" key.
     */
    public class DeviceState {
        public String fcmId;
        public boolean deviceRegistrationRetryRequired;
    }
}
