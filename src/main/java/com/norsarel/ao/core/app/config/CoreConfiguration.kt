/*
 * Holds build and environment settings: a subclass fills appConfigurations and the two indexes,
 * and the getters derive flags from the chosen entry, from string resources and from manifest
 * metadata. currentAppConfiguration prefers an AppConfigurationInfo saved as JSON in shared
 * preferences and otherwise picks the bundled entry for dev or release builds. Logging, pre-prod
 * and company code all read through it, so each read parses the stored JSON again. Three lookups
 * map an environment key to a base URL or time zone id, and unknown keys fall to a default branch.
 */
package com.norsarel.ao.core.app.config

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.unionjoints.engage.R
import java.util.TimeZone

/**
 * Configuration for building and running the application.
 */
abstract class CoreConfiguration(val context: Context?) {
    var noloServerTimezone: TimeZone? = null
    /**
     * Index into appConfigurations used when nothing is stored and isDevBuild is false; it must be
     * inside the list's bounds.
     */
    var releaseConfigIndex: Int = 0
    /**
     * Index into appConfigurations used when nothing is stored and isDevBuild is true; it must be
     * inside the list's bounds.
     */
    var betaConfigIndex: Int = 0
    var appConfigurations: ArrayList<AppConfigurationInfo> = arrayListOf()

    /**
     * Runs during construction, before subclass property initializers. setupAppConfigurations and
     * isDevBuild therefore run while subclass fields are still unset. Reading
     * currentAppConfiguration here makes an empty list or an out-of-range index throw at once.
     */
    init {
        setupAppConfigurations()
        currentAppConfiguration
    }

    abstract fun setupAppConfigurations()

    abstract val isDevBuild: Boolean

    val isLoggingEnabled: Boolean
        get() = currentAppConfiguration.logEnabled

    /**
     * The check ignores case, so a stored name of preprod or PREPROD also counts.
     */
    val isPreprodEnvironment: Boolean
        get() = currentAppConfiguration.name.equals("PreProd", ignoreCase = true)

    abstract val appVersion: String

    abstract val isReleaseBranch: Boolean

    abstract val isBuildServerBuild: Boolean

    /** Small icon of the app's push notifications. */
    val notificationIconId: Int
        get() = R.drawable.ao_notification_small

    /** The app's launcher icon, shown large in its push notifications. */
    val appIconId: Int
        get() = R.drawable.ao_launcher

    /**
     * True only when the manifest metadata holds a String under the Facebook application id key. A
     * missing context, a failed package lookup, absent metadata or a non-String value all give
     * false.
     */
    val isFacebookEnabled: Boolean
        get() {
            if (context != null) {
                try {
                    val packageManager = context.packageManager

                    if (packageManager != null) {
                        val applicationInfo =
                            packageManager.getApplicationInfo(
                                context.packageName,
                                PackageManager.GET_META_DATA
                            )

                        if (applicationInfo != null) {
                            val bundle = applicationInfo.metaData

                            if (bundle != null) {
                                val facebookId = bundle["com.facebook.sdk.ApplicationId"]
                                // The trim removes every character up to and including space, so a
                                // value of three spaces gives false.
                                return (facebookId is String && facebookId.trim { it <= ' ' }.isNotEmpty())
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }

            }
            return false
        }

    /**
     * Gets if Branch.io is available for use.
     *
     * @return True if there is a Domain set; false otherwise.
     */
    val isBranchIoEnabled: Boolean
        get() {
            if (context == null) {
                return false
            }

            // Use a check on the domain instead of the key since this is the "base" key. The
            // correct key will be retrieved by Branch.io, the test key if in "test" mode.
            var domain = context.getString(R.string.branch_default_link_domain)
            // The alternate domain is read only when the default one is empty; Branch is enabled
            // if either resource is non-empty.
            return !(domain == null || domain.isEmpty()) || run {
                domain = context!!.getString(R.string.branch_alternate_link_domain)
                !(domain == null || domain.isEmpty())
            }
        }

    //----------------------------------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------------------------------

    val currentAppConfiguration: AppConfigurationInfo
        get() {
            // A stored configuration wins even on dev builds. JSON that fails to parse, or that
            // parses to null such as the literal null, falls through to the bundled list.
            context?.let {
                val sharedPreferences = context.getSharedPreferences("app_info_shared_key", Context.MODE_PRIVATE)
                val gson = Gson()
                val json: String? = sharedPreferences.getString("get_app_info", null)
                var obj:AppConfigurationInfo? = null
                if (json != null) {
                    try {
                        obj = gson.fromJson(json, AppConfigurationInfo::class.java)
                    } catch (e: RuntimeException) {
                        // fall back to the bundled configurations below
                    }
                    if (obj != null) {
                        return obj
                    }
                }
            }
            // Example: with isDevBuild true and betaConfigIndex 1, the second bundled entry is
            // returned.
            return if (isDevBuild) {
                appConfigurations[betaConfigIndex]
            } else {
                appConfigurations[releaseConfigIndex]
            }

        }

    fun getNoloUrl(environment: String): String {
        // Matching is exact, so a key such as UK in capitals falls to the else branch, which gives
        // the same URL as dallas.
        return when (environment) {
            "uk" -> "https://ordering-europe.example/"
            "preprod" -> "https://ordering-staging.example/"
            "azure" -> "https://ordering-cloud.example/"
            "dallas" -> "https://ordering.example/"
            else -> "https://ordering.example/"
        }
    }

    /**
     * Returns a zone id string, not a TimeZone; only uk and azure differ, and preprod, dallas and
     * unknown keys share one zone.
     */
    fun getNoloServerTimeZone(environment: String): String {
        return when (environment) {
            "uk" -> "Europe/London"
            "azure" -> "UTC"
            "preprod" -> "US/Central"
            "dallas" -> "US/Central"
            else -> "US/Central"
        }
    }

    fun getMpUrl(environment: String): String {
        // Only preprod maps to a separate payment host; every other key returns the same URL.
        return when (environment) {
            "uk" -> "https://payments.example/v2/"
            "preprod" -> "https://payments-staging.example/v2/"
            "azure" -> "https://payments.example/v2/"
            "dallas" -> "https://payments.example/v2/"
            else -> "https://payments.example/v2/"
        }
    }

    /**
     * Reads currentAppConfiguration again on each access, so a newly saved configuration takes
     * effect at once.
     */
    val companyCode: String
        get() = currentAppConfiguration.noloCompanyCode
}
