/*
 * Holds the SDK's single set of managers and the state they share. That state is the application
 * context, which every manager needs before it makes a call, plus the app token and app version
 * handed to FlyBuyApi. configure must run first; until then the managers return without doing
 * anything. A started-activity counter gives the foreground state, and pushes and push tokens are
 * passed on to the orders manager and to FlyBuyApi.
 */
package com.radiusnetworks.flybuy.sdk

import android.content.Context
import com.radiusnetworks.aldetor.sdk.data.push.PushDataKt
import com.radiusnetworks.flybuy.api.FlyBuyApi
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.flybuy.sdk.data.room.domain.Order

/**
 * The curbside-pickup SDK: configured once with the app token, then reached through its orders,
 * sites, customer and presence managers. The API calls go through FlyBuyApi.
 */
object FlyBuy {
    @JvmField
    val orders = OrdersManager()

    @JvmField
    val sites = SitesManager()

    @JvmField
    val customer = CustomerManager()

    @JvmField
    var presence: PresenceManager? = null

    internal var applicationContext: Context? = null
        private set

    private var startedActivities = 0

    /**
     * True while at least one tracked activity is started.
     */
    @JvmStatic
    val isForeground: Boolean
        get() = startedActivities > 0

    @JvmStatic
    fun configure(context: Context, appToken: String) {
        // The application context is kept instead of the one passed in, so this static field never
        // holds on to an activity.
        val appContext = context.applicationContext
        applicationContext = appContext
        FlyBuyApi.appTokenKey = appToken
        FlyBuyApi.appVersion = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        // Made only on the first configure; later calls keep the existing presence manager and its
        // helper.
        if (presence == null) presence = PresenceManager()
    }

    @JvmStatic
    fun onActivityStarted() {
        startedActivities++
    }

    @JvmStatic
    fun onActivityStopped() {
        // A stop without a matching start leaves the count at zero rather than below it.
        if (startedActivities > 0) startedActivities--
    }

    /**
     * Tells the server of the new permission for every open order.
     */
    @JvmStatic
    fun onLocationPermissionChanged() {
        val context = applicationContext ?: return
        orders.sendPermissionUpdate(context)
    }

    /**
     * A push from the curbside-pickup server refreshes the orders; other pushes are ignored.
     */
    @JvmStatic
    fun onMessageReceived(data: Map<String, String>, callback: ((List<Order>?, SdkError?) -> Unit)?) {
        if (applicationContext != null && PushDataKt.toPushData(data) != null) {
            orders.fetch(callback)
        }
    }

    @JvmStatic
    fun onNewPushToken(token: String) {
        FlyBuyApi.pushToken = token
    }
}
