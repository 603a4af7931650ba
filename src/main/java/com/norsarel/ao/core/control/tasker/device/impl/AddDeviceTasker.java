/*
 * Registers this app install with the server for push messages and records whether registration
 * has to be tried again. updateDevice builds a NoloDevice from the stored FCM id, the app instance
 * id, the customer id when the user is signed in, the Android SDK level and the app version, then
 * posts it through the device client. A failed request sets the device butler's retry flag and a
 * successful one clears it.
 */
package com.norsarel.ao.core.control.tasker.device.impl;

import android.os.Build;

import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import nolo.callbacks.NoloCallback;

import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.device.IAddDeviceTasker;
import com.norsarel.engage.api.nolo.model.device.NoloDevice;

import java.util.Objects;

import javax.inject.Inject;

public class AddDeviceTasker extends BaseTasker implements IAddDeviceTasker {

    /**
     * All four are assigned from the component in inject(), and updateDevice depends on them.
     */
    @Inject
    public EngageApplication app;
    @Inject
    public CoreConfiguration configuration;
    @Inject
    public ICustomerButler customerButler;
    @Inject
    public IDeviceButler deviceButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        app = AppUtilsKt.provideApp(injector.engageModule);
        configuration = injector.provideCoreConfigurationProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        deviceButler = injector.provideDeviceButlerProvider.get();
    }

    @Override
    public void updateDevice() {
        String fcmId = deviceButler.getFcmId();
        // Without an FCM id no request is made and the retry flag is left as it was.
        if (fcmId == null || fcmId.isEmpty()) return;

        String deviceId = app.getAppInstanceId();
        // Stays null for a signed-out user, so the device is registered with no customer.
        String userId = null;
        if (customerButler.isUserAuthenticated()) {
            userId = customerButler.getCustomerId();
        }
        // For example, SDK level 34 becomes "34".
        String osVersion = Integer.toString(Build.VERSION.SDK_INT);  //grab SDK version
        // For example, "5.1.0-beta" becomes "5.1.0"; a version with no '-' is kept whole because
        // split then returns it as the only element.
        String appVersion = configuration.getAppVersion().split("-")[0];  //drop any suffix after '-'
        NoloDevice device = new NoloDevice(deviceId, userId, osVersion, appVersion, fcmId);

        EngageApiClient client = engageApiDirector.deviceClient;
        EngageCallbackHandler handler = new EngageCallbackHandler<Void>(
                "ADD CUSTOMER DEVICE") {
            @Override
            public boolean onFailure(int responseCode, String errorCode, String errorMsg) {
                // Marks registration as needing a retry and returns false.
                deviceButler.setDeviceRegistrationRetryRequired(true);
                return false;
            }

            @Override
            public void onSuccess(int responseCode, Void response) {
                deviceButler.setDeviceRegistrationRetryRequired(false);
            }
        };
        client.api.service.registerDeviceForPush(device).enqueue(new NoloCallback<>(handler, client.api));
    }
}
