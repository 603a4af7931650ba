/*
 * Reads Firebase Remote Config values to build an RSA private key and to test whether the device's
 * time zone is listed. Both getters read whatever remoteConfig holds at call time, and start
 * performs no fetch and calls onComplete at once. Missing or unparsable entries give null or false
 * instead of an exception, except key data that fails to decode.
 */
package com.norsarel.ao.core.control.tasker.firebase.impl

import android.util.Base64
import app.di.decryptAes
import app.di.provideContext
import api.EngageApiDirector
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker
import java.security.Key
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Calendar
import java.util.Objects

open class FirebaseRemoteConfigTasker : BaseTasker(), IFirebaseRemoteConfigTasker {

    /**
     * Public and mutable, so the instance can be replaced, and both getters read it on every call.
     */
    var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        context = provideContext(component.engageModule)
        Objects.requireNonNull(component.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = component.provideStringsManagerProvider.get()
    }

    override fun start(onComplete: () -> Unit) {
        onComplete.invoke()
    }

    override fun getPrivateKey(): Key? {
        val jwtString = remoteConfig.all.get("geronimoPrivateKey")?.let {
            decryptAes(it.asString(), "REMOTE_CONFIG_DECRYPTION_KEY")
        }

        // Covers both a missing config entry and an empty decryption result.
        if (jwtString.isNullOrEmpty()) return null

        val keyFactory = KeyFactory.getInstance("RSA")
        // The decrypted text is treated as Base64 of PKCS#8 key bytes, and invalid Base64 or key
        // data throws out of this method.
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(Base64.decode(jwtString, Base64.DEFAULT)))

        return privateKey
    }


    /**
     * Example: an entry of ["Europe/Madrid"] gives true on a device in Europe/Madrid and false in
     * any other zone.
     */
    override fun isInDefinedTimeZones(): Boolean {
        try {
            val mapResponse: Map<String, FirebaseRemoteConfigValue> = remoteConfig.all
            val timeZonesValue = mapResponse["dynamicUrlTimeZones"]

            if (timeZonesValue != null) {

                val host: Array<String> = Gson().fromJson(timeZonesValue.asString(), Array<String>::class.java)
                    ?: return false
                val currentZone = Calendar.getInstance()

                return host.contains(currentZone.timeZone.id)
            }
        } catch (ise: JsonSyntaxException) {
            //No se pudo parsear el valor obtenido en firebase
            return false
        } catch (iae: IllegalArgumentException) {
            return false
        }

        // With no entry at all, every zone counts as defined.
        return true
    }

}
