/*
 * Fetches a base URI from the server, stores it on ServerButler, and re-initialises the shared
 * EngageApiDirector singleton so later calls use it. inject() must run before getBaseUriCall,
 * because it fills the lateinit serverButler and the engageApiDirector through which the request
 * is made. onComplete runs on both success and failure, so a caller can always continue. On
 * failure the stored base URI is cleared to an empty string and persisted.
 */
package com.norsarel.ao.core.control.tasker.site.impl

import app.di.provideApp
import app.di.provideContext
import api.EngageApiDirector
import com.norsarel.ao.core.app.api.ApiSetup
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.impl.ServerButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.engage.api.nolo.model.contents.NoloBaseUriResponse
import java.util.Objects
import javax.inject.Inject

class GetBaseUriCallTasker : BaseTasker() {
    @Inject
    lateinit var serverButler: ServerButler

    override fun inject() {
        // The cast throws ClassCastException if the injector is not a DaggerEngageComponent.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        Objects.requireNonNull(injector.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = injector.provideStringsManagerProvider.get()
        serverButler = injector.provideServerButlerProvider.get()
    }

    fun getBaseUriCall(onComplete: () -> Unit) {
        engageApiDirector.getBaseUriCall(object : EngageCallbackHandler<Any>("BASE URI CALL") {
            override fun onSuccess(requestCode: Int, data: Any?) {
                // A null response skips setBaseUri, but the director is still re-initialised with
                // whatever base URI the butler already holds.
                val baseUriResponse = data as NoloBaseUriResponse?

                if (baseUriResponse != null) {
                    serverButler.setBaseUri(baseUriResponse.baseUri)
                }

                // re-initialise the API director with the new base uri
                val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
                val engageSdk = provideApp(injector.engageModule)
                val coreConfiguration = injector.provideCoreConfigurationProvider.get()
                // This local val shadows the field, so init below reads the base URI from the
                // instance the provider returns now.
                val serverButler = injector.provideServerButlerProvider.get()
                val settingsButler = injector.provideSettingsButlerProvider.get()
                // With mocks on, the base URI is still stored, but the director keeps its existing
                // setup.
                if (!ApiSetup.useMocks) {
                    EngageApiDirector.instance.init(serverButler.getBaseUri(),
                            coreConfiguration.currentAppConfiguration.noloAuthValue,
                            coreConfiguration.companyCode,
                            settingsButler.loyaltyCompanyCode,
                            coreConfiguration.appVersion,
                            coreConfiguration.isLoggingEnabled,
                            engageSdk)
                }

                // Invoked only after init, so code run from onComplete sees the re-initialised
                // director.
                onComplete.invoke()
            }

            override fun onFailure(requestCode: Int, errorCode: String, errorMessage: String): Boolean {
                // The state is written directly and then saved, so the cleared value outlives the
                // process.
                serverButler.state.baseUri = ""
                serverButler.saveStateToPersistence()
                onComplete.invoke()
                return false
            }

        })
    }
}
