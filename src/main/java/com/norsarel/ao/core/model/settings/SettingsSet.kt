/*
 * Holds one site's settings as Setting objects keyed by name, built from raw string values at
 * construction. Every listed key and every found key containing "mobiledynamicurl" starts from its
 * default. A found value replaces the default after the limit fallbacks and lowercasing. Lookups
 * of unknown keys fall back to defaults, and site id -99 marks a fake set.
 */
package com.norsarel.ao.core.model.settings

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class SettingsSet(
    private val siteId: Int = 0,
    private val foundSettings: HashMap<String, String> = hashMapOf()
) {

    /**
     * Only written by makeFakeCopy, which copies it from the source set.
     */
    private var lastUpdatedTimestampMillis: Long = 0

    var dynamicSettingKeyList: List<String> = ArrayList()

    var allSettings: MutableMap<String, Setting> = hashMapOf()

    init {
        for (key in SettingKeys.SETTING_KEY_LIST) {
            initSetting(key)
        }

        // Fake sets skip dynamic keys. Matching is by substring, so a found key such as
        // "mobiledynamicurl2" is also picked up.
        if (!isFake()) dynamicSettingKeyList = foundSettings.keys.filter { key ->
            key.contains("mobiledynamicurl")
        }

        for (key in dynamicSettingKeyList) {
            initSetting(key)
        }
    }

    fun addSetting(settingName: String, setting: Setting) {
        allSettings[settingName] = setting
    }

    fun getSetting(key: String) = allSettings[key] ?: SettingValues.getDefaultSetting(key)

    fun overrideSetting(settingName: String, setting: Setting) {
        // Mutates the caller's Setting, so that object stays marked fake wherever else it is
        // referenced.
        setting.fake = true
        allSettings[settingName] = setting
    }

    fun isFake() = siteId == -99

    fun makeFakeCopy(): SettingsSet {
        // The copy's init fills defaults for the listed keys only, then putAll replaces them with
        // this set's entries, dynamic and added ones included.
        val copy = SettingsSet(siteId = -99)

        copy.allSettings.putAll(allSettings)
        copy.lastUpdatedTimestampMillis = lastUpdatedTimestampMillis

        return copy
    }

    /**
     * Example: threshold 60000, now 1000000 and last update 900000 gives 940000 > 900000, so the
     * set is stale.
     */
    fun isStale(staleThreshold: Long) = (System.currentTimeMillis() - staleThreshold) > lastUpdatedTimestampMillis

    private fun initSetting(key: String) {
        var setting = SettingValues.getDefaultSetting(key)
        // A found value keeps the default's dataType; keys absent from foundSettings keep the
        // default Setting as it is.
        foundSettings[key]?.let { foundValue ->
            setting = Setting(setting.dataType, getSettingValue(key, foundValue))
        }
        allSettings[key] = setting
    }

    private fun getSettingValue(key: String, value: String): String {
        var returnValue = value
        // Unset limits fall back to fixed values
        if (returnValue == "0" || returnValue.isEmpty()) {
            // For example, "0" under mobilemaxorderlinecount becomes "999999", while "0" under any
            // other key passes through unchanged.
            when (key) {
                "mobilemaxorderlinecount" -> returnValue = 999999.toString()
                "mobilemaxlineitemquantity" -> returnValue = 999999.toString()
                "mobilemaxordertotalamount" -> returnValue = "-1"
                "maxordertotalamount" -> returnValue = "-1"
            }
        }

        if (shouldLowercase(key)) {
            returnValue = returnValue.lowercase(Locale.getDefault())
        }

        return returnValue
    }

    // URLs, keys, secrets and similar case-sensitive values keep their case
    private fun shouldLowercase(key: String): Boolean {
        // Only the "url" test uses the lowercased key; the listed names must match exactly.
        val keyLower = key.lowercase(Locale.getDefault())
        return !(keyLower.contains("url")
            || key == "connectedpaymentsclientapikey"
            || key == "connectedpaymentsclientapisecret"
            || key == "currency"
            || key == "twitterconsumerkey"
            || key == "twittersecretkey"
            || key == "mobilehmacaccesstoken"
            || key == "mobilehmacsecrettoken"
            || key == "firebasepushsenderid"
            || key == "urbanairshipappkey"
            || key == "urbanairshipsecretkey"
            || key == "mobileviewmastermenu"
            || key == "culture"
            || key == "branchappkey"
            || key == "bluedotapikey"
            || key == "mparticlekeyandroid"
            || key == "mobiledynamicurl"
            || key == "mparticlesecretandroid"
            || key == "mobilegooglesigninclientid"
            || key == "flybuyapptokenandroid")
    }
}
