/*
 * Starts the Airship push SDK when settings enable it, using app credentials from settings chosen
 * by build type. When the SDK is ready, it turns on user notifications and location updates and
 * sends the current customer's account info to the messages tasker. As a Kotlin object, its
 * dependencies are fetched from the Dagger component on first access, so the injector must exist
 * before PushSetup is touched. isPushEnabled reports true only after takeOff has finished, not
 * while it is still in progress.
 */
package app.push

import android.annotation.SuppressLint
import app.di.provideApp
import com.norsarel.ao.core.app.EngageApplication
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker
import com.unionjoints.engage.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship

object PushSetup {

    lateinit var app: EngageApplication

    @SuppressLint("StaticFieldLeak")
    lateinit var configuration: CoreConfiguration
    lateinit var customerButler: ICustomerButler
    lateinit var messagesTasker: IMessagesTasker
    lateinit var settingsButler: ISettingsButler

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            app = provideApp(engageModule)
            configuration = provideCoreConfigurationProvider.get()
            customerButler = provideCustomerButlerProvider.get()
            messagesTasker = provideMessagesTaskerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
        }
    }

    fun isPushEnabled(): Boolean {
        return settingsButler.isUrbanAirshipEnabled && UAirship.isFlying()
    }

    fun setupAirship() {
        // The takeOff call is skipped while Airship is flying or taking off, so repeated calls
        // during startup or later start the SDK only once.
        if (settingsButler.isUrbanAirshipEnabled && !UAirship.isFlying() && !UAirship.isTakingOff()) {
            val devBuild = configuration.isDevBuild

            // Only the development or the production key pair is filled, depending on the build
            val builder = AirshipConfigOptions.Builder().apply {
                // A dev build gives setInProduction(false), which tells Airship to use the
                // development key pair below.
                setInProduction(!devBuild)
                setDevelopmentAppKey(if (devBuild) settingsButler.getUrbanAirshipAppKey() else "")
                setDevelopmentAppSecret(if (devBuild) settingsButler.getUrbanAirshipSecretKey() else "")
                setProductionAppKey(if (!devBuild) settingsButler.getUrbanAirshipAppKey() else "")
                setProductionAppSecret(if (!devBuild) settingsButler.getUrbanAirshipSecretKey() else "")
                setFcmSenderId(settingsButler.getFirebasePushSenderId())
                setNotificationIcon(R.drawable.ao_notification_small)
                // This channel name is passed to Airship as a literal string, not a localized
                // resource.
                setNotificationChannel("Promotions - Push Notifications")
                setAnalyticsEnabled(true)
            }

            val options = builder.build()
            // takeOff returns before setup completes; ReadyCallback runs later, once the SDK is
            // ready.
            UAirship.takeOff(app, options, ReadyCallback)
        }
    }

    /**
     * Relies on PushSetup's fields, which init has already filled because setupAirship must touch
     * the object before this callback can be registered.
     */
    object ReadyCallback : UAirship.OnReadyCallback {
        override fun onAirshipReady(uAirship: UAirship) {
            uAirship.pushManager.let {
                it.userNotificationsEnabled = true
            }
            // Sends whichever customer customerButler holds at the moment the SDK becomes ready.
            messagesTasker.updateAccountInfo(customerButler.getCustomer())

            UAirship.shared().apply {
                locationManager.isLocationUpdatesEnabled = true
            }

            // Background location is allowed in addition to the foreground updates enabled above.
            UAirship.shared().locationManager.isBackgroundLocationAllowed = true
        }
    }
}
