/*
 * Sets up the backend clients the app uses: the Engage API and the MobilePay, card payment and
 * Azure event clients. The constructor takes the configuration, server and settings objects from
 * the Dagger component's providers. setupApis reads endpoints, credentials and the logging flag
 * from those objects, builds each client and stores it on the EngageApiDirector singleton. The
 * static useMocks flag, read only inside setupApis, points each client at the mock server URL
 * instead of the configured endpoint.
 */
package com.norsarel.ao.core.app.api;

import android.content.Context;

import api.EngageApiDirector;
import api.azure.AzureApi;
import api.azure.callback.AzureApiController;
import app.config.AppConfiguration;
import app.di.AppUtilsKt;
import api.connectedpayments.PaymentConfig;
import app.net.sessionkey.CpService;
import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.impl.ServerButler;
import api.mobilepay.CallbackOwner;
import mobilepay.callbacks.BaseHolder;
import mobilepay.callbacks.CallbackBase;

import javax.inject.Inject;

/**
 * Helper for initing api
 */
public class ApiSetup {
    @Inject public CoreConfiguration configuration;
    @SuppressWarnings({"WeakerAccess", "squid:S1444"})
    @Inject public ServerButler serverButler;
    @Inject public ISettingsButler settingsButler;

    @Inject public EngageApplication app;

    /**
     * Static, so it is shared by every ApiSetup and read on each setupApis call. It must be set
     * before that call to take effect, and changing it later does not redirect clients that were
     * already built.
     */
    public static boolean useMocks = false;

    public ApiSetup() {
        // The cast assumes the injector is a DaggerEngageComponent; any other injector type throws
        // ClassCastException here. The @Inject fields are filled by hand from the component's
        // providers instead of by an inject call.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        app = AppUtilsKt.provideApp(component.engageModule);

        configuration = component.provideCoreConfigurationProvider.get();
        serverButler = component.provideServerButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
    }

    /**
     * Each call builds new client objects and replaces the ones held by
     * EngageApiDirector.INSTANCE. Keys and codes are read from settingsButler at call time, so
     * values stored later are only picked up by the next call.
     */
    public void setupApis(Context context) {
        boolean logEnabled = configuration.isLoggingEnabled();

        // This must run before initialize below, which reads getBaseUri. If it ran afterwards, the
        // Engage API would stay on the configured server even in mock mode.
        if(useMocks) {
            serverButler.setBaseUri(AppConfiguration.getMockServerUrl());
        }

        //Engage Api
        EngageApiDirector.INSTANCE.initialize(serverButler.getBaseUri(),
                configuration.getCurrentAppConfiguration().noloAuthValue,
                configuration.getCompanyCode(),
                settingsButler.getLoyaltyCompanyCode(),
                configuration.getAppVersion(),
                logEnabled,
                context);

        //MobilePay Api
        String mobilePayEndpoint;
        if (useMocks) {
            mobilePayEndpoint = AppConfiguration.getMockServerUrl();
        } else {
            mobilePayEndpoint = configuration.getCurrentAppConfiguration().mobilePayApiUrl;
        }
        // The holder and the callbacks set below share this one owner instance, so both use the
        // same endpoint, secret key, access code and context.
        CallbackOwner mobilePayCallbackOwner = new CallbackOwner(
                mobilePayEndpoint,
                settingsButler.getMobilePaySecretKey(),
                settingsButler.getMobilePayAccessCode(),
                logEnabled,
                context);
        EngageApiDirector.INSTANCE.mobilePayHolder = new BaseHolder(mobilePayCallbackOwner);
        EngageApiDirector.INSTANCE.mobilePayCallbacks = new CallbackBase(mobilePayCallbackOwner);

        //Card Payment Api
        String cardpointApiEndpoint;
        if (useMocks) {
            cardpointApiEndpoint = AppConfiguration.getMockServerUrl();
        } else {
            cardpointApiEndpoint = configuration.getCurrentAppConfiguration().cpApiUrl;
        }
        // The company number, store number and both keys come from settingsButler, while the
        // endpoint comes from the mock switch or the current app configuration.
        PaymentConfig cpApiConfig = new PaymentConfig(
                cardpointApiEndpoint,
                settingsButler.getCompanyCpCompanyNumber(),
                settingsButler.getCompanyCpStoreNumber(),
                settingsButler.getCompanyCpApiPublicKey(),
                settingsButler.getCompanyCpApiSecretKey(),
                logEnabled,
                context);
        EngageApiDirector.INSTANCE.cpApiClient = new CpService(cpApiConfig);

        //Azure Event Hubs Api
        String EventHubCollectorURL;
        if (useMocks) {
            EventHubCollectorURL = AppConfiguration.getMockServerUrl();
        } else {
            EventHubCollectorURL = "https://event-collector.example/";
        }
        // In mock mode only the URL changes; the preprod flag still follows the configured
        // environment.
        AzureApi azureApi = new AzureApi(
                EventHubCollectorURL,
                configuration.isPreprodEnvironment(),
                logEnabled,
                context);
        EngageApiDirector.INSTANCE.azureController = new AzureApiController(azureApi);
    }
}
