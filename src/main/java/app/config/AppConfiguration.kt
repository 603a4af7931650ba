package app.config

import android.content.Context
import com.norsarel.ao.core.app.config.AppConfigurationInfo
import com.norsarel.ao.core.app.config.CoreConfiguration

/**
 * The app's configurations and build flags. The ordering server every configuration points at is
 * the [SERVER_URL_PROPERTY] system property when it is set (tests and the start point it at the
 * stand-in server on this machine); otherwise each environment's own URL is used.
 */
class AppConfiguration(context: Context?) : CoreConfiguration(context) {

    override fun setupAppConfigurations() {
        appConfigurations.add(environment("Production", "dallas", false))
        appConfigurations.add(environment("PreProd", "preprod", true))
        // Dev builds start on the pre-production configuration.
        betaConfigIndex = 1
    }

    private fun environment(name: String, environment: String, logEnabled: Boolean): AppConfigurationInfo {
        val builder = AppConfigurationInfo.Builder()
        builder.name = name
        builder.noloApiUrl = serverUrl(getNoloUrl(environment))
        builder.apiUrl = builder.noloApiUrl
        builder.mobilePayApiUrl = serverUrl(getMpUrl(environment))
        builder.cpApiUrl = builder.mobilePayApiUrl
        builder.noloCompanyCode = System.getProperty(COMPANY_CODE_PROPERTY, "DEMO")
        builder.noloAuthValue = ""
        builder.noloServerTimezoneString = getNoloServerTimeZone(environment)
        // No customer department unlocks the environment switch here.
        builder.environmentSwitchGuid = ""
        builder.logEnabled = logEnabled
        return AppConfigurationInfo(builder)
    }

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

        /** The server URL setting, or [default] when it is not set. */
        @JvmStatic
        fun serverUrl(default: String): String = System.getProperty(SERVER_URL_PROPERTY) ?: default

        /** The server the mock switch (USE_MOCK_SERVICES) points at: the setting, else this machine. */
        @JvmStatic
        val mockServerUrl: String
            get() = serverUrl("http://127.0.0.1:8080/")
    }
}
