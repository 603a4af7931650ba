/*
 * Builds the Production and PreProd configurations, pointing each one's API URLs at the server
 * setting when it is present and otherwise at that environment's own URLs. The constructor records
 * itself as the running instance, which lets setServerUrl rebuild the list later. A rebuild clears
 * and refills the environments, resets the server provider's base URI and sets the APIs up again,
 * in that order. Build flags are read from system properties.
 */
package app.config

import android.content.Context
import com.norsarel.ao.core.app.api.ApiSetup
import com.norsarel.ao.core.app.config.AppConfigurationInfo
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager

/**
 * The app's configurations and build flags. The ordering server every configuration points at is
 * the [SERVER_URL_PROPERTY] system property when it is set (tests and the start point it at the
 * stand-in server on this machine); otherwise each environment's own URL is used. The setting set
 * while the app runs ([setServerUrl]) is taken at once, so every start reaches that server.
 */
class AppConfiguration(context: Context?) : CoreConfiguration(context) {

    /**
     * A later construction replaces the running instance, so setServerUrl only rebuilds the newest
     * configuration.
     */
    init {
        running = this
    }

    override fun setupAppConfigurations() {
        // Index 0 is Production without logging and index 1 is PreProd with logging, the entry
        // betaConfigIndex picks.
        appConfigurations.add(environment("Production", "dallas", false))
        appConfigurations.add(environment("PreProd", "preprod", true))
        // Dev builds start on the pre-production configuration.
        betaConfigIndex = 1
    }

    private fun environment(name: String, environment: String, logEnabled: Boolean): AppConfigurationInfo {
        val builder = AppConfigurationInfo.Builder()
        builder.name = name
        // With the setting present, all four API URLs below equal it, because the getNoloUrl and
        // getMpUrl results serve only as fallbacks.
        builder.noloApiUrl = serverUrl(getNoloUrl(environment))
        builder.apiUrl = builder.noloApiUrl
        builder.mobilePayApiUrl = serverUrl(getMpUrl(environment))
        builder.cpApiUrl = builder.mobilePayApiUrl
        // Falls back to DEMO when the company code property is unset.
        builder.noloCompanyCode = System.getProperty(COMPANY_CODE_PROPERTY, "DEMO")
        builder.noloAuthValue = ""
        builder.noloServerTimezoneString = getNoloServerTimeZone(environment)
        // No customer department unlocks the environment switch here.
        builder.environmentSwitchGuid = ""
        builder.logEnabled = logEnabled
        return AppConfigurationInfo(builder)
    }

    /** Makes the environments again from the server setting and points the app's clients at them. */
    private fun takeServerSetting() {
        // setupAppConfigurations appends, so without clearing first the old entries would stay at
        // indexes 0 and 1, still holding the old URLs.
        appConfigurations.clear()
        setupAppConfigurations()
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        // A blank base URI is taken from the current configuration again.
        injector.provideServerButlerProvider.get().setBaseUri("")
        ApiSetup().setupApis(context)
    }

    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case.
     */
    override val isDevBuild: Boolean
        get() = java.lang.Boolean.getBoolean(DEV_BUILD_PROPERTY)

    override val appVersion: String
        get() = context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: "1.0.0"

    override val isReleaseBranch: Boolean
        get() = !isDevBuild

    override val isBuildServerBuild: Boolean
        get() = false

    companion object {
        /** System property naming the ordering server base URL, e.g. "http://127.0.0.1:8080/". */
        const val SERVER_URL_PROPERTY = "engage.server.url"
        const val COMPANY_CODE_PROPERTY = "engage.company.code"
        const val DEV_BUILD_PROPERTY = "engage.dev.build"

        /** The configuration of the app running in this process, if one was made. */
        private var running: AppConfiguration? = null

        /**
         * Sets the server setting. An app already running (its configuration made before the
         * setting, as when a test starts the stand-in after the Application) takes it at once, so
         * each start path (launcher, deep link, notification) reaches that server.
         */
        @JvmStatic
        fun setServerUrl(url: String) {
            System.setProperty(SERVER_URL_PROPERTY, url)
            // Setting the property first matters, because the rebuilt environments read it. With
            // no configuration made yet, only the property is set.
            running?.takeServerSetting()
        }

        /** The server URL setting, or [default] when it is not set. */
        @JvmStatic
        fun serverUrl(default: String): String = System.getProperty(SERVER_URL_PROPERTY) ?: default

        /** The server the mock switch (USE_MOCK_SERVICES) points at: the setting, else this machine. */
        @JvmStatic
        val mockServerUrl: String
            get() = serverUrl("http://127.0.0.1:8080/")
    }
}
