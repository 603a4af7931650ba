/*
 * Keeps the server base URI and the server time zone in state persisted under the "ServerState"
 * key, with the app configuration as fallback. getBaseUri fills a blank stored URI from
 * configuration and saves it. setBaseUri normalizes and saves caller input, while an empty input
 * clears the stored value so the next get falls back to configuration again.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.base.BaseButler
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

class ServerButler @Suppress("unused") constructor() : BaseButler<ServerButler.ServerState>() {

    class ServerState {
        var serverTime: Calendar? = null
        var baseUri: String = ""
    }

    override fun getStateInstance(): ServerState {
        return ServerButler.ServerState()
    }


    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        engageLogger = injector.provideEngageLoggerProvider.get()
        vault = injector.provideVaultProvider.get()
        configuration = injector.provideCoreConfigurationProvider.get()
    }

    @Inject
    lateinit var configuration: CoreConfiguration

    override fun getStateKey(): String {
        return "ServerState"
    }

    fun getBaseUri(): String {
        with (state as ServerState) {
            if (baseUri.isBlank()) {
                baseUri = configuration.currentAppConfiguration.noloApiUrl
                saveStateToPersistence()
            }

            return baseUri
        }
    }

    fun setBaseUri(baseUri: String) {
        if (baseUri.isNotEmpty()) {
            var newUri: String = baseUri
            if (!newUri.startsWith("http")) {
                newUri = "https://$newUri"
            }
            if (baseUri[baseUri.lastIndex] != '/') {
                newUri = "$newUri/"
            }

            (state as ServerState).apply {
                this.baseUri = newUri
                saveStateToPersistence()
            }
        }
        else {
            (state as ServerState).apply {
                this.baseUri = ""
                saveStateToPersistence()
            }
        }
    }

    /**
     * Uses the stored server time's zone when one exists. Otherwise it builds a zone from the
     * configured ID and caches it on the configuration, not in state, so this runs on every call
     * until a server time is stored. An unknown ID yields GMT, as TimeZone.getTimeZone does.
     */
    fun getServerTimeZone(): TimeZone {
        return (state as ServerState).serverTime?.timeZone ?:
                TimeZone.getTimeZone(configuration.currentAppConfiguration.noloServerTimezoneString)
                        .also { configuration.noloServerTimezone = it }
    }
}
