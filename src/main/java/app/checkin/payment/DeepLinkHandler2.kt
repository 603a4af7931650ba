/*
 * Turns a Branch session into a destination in two steps. fetchBranchLink opens the session for
 * the activity's intent data and pulls an app URI from the referring parameters. resolveDeepLink
 * hands that URI to the injected DeepLinkHandler and passes back only the router it picks.
 * Dependencies come from the generated component in init.
 */
package app.checkin.payment

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.di.provideContext
import app.di.provideDeepLinkCoordinator
import app.navigation.ActivityRouter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.ui.base.popup.Notification
import io.branch.referral.Branch
import org.json.JSONObject
import javax.inject.Inject

/**
 * The Branch.io deep-link coordinator: it opens a Branch session for the activity's link, takes
 * the app path the link carries and hands it to [DeepLinkHandler] to find the destination.
 */
class DeepLinkHandler2 {

    @Inject lateinit var context: Context
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var customerButler: ICustomerButler
    @Inject lateinit var deepLinkCoordinator: DeepLinkHandler

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            context = provideContext(engageModule)
            settingsButler = provideSettingsButlerProvider.get()
            customerButler = provideCustomerButlerProvider.get()
            deepLinkCoordinator = provideDeepLinkCoordinator(coordinatorModule)
        }
    }

    /**
     * Reports the app link carried by the activity's Branch link, or null when the session fails
     * or the link carries none.
     */
    fun fetchBranchLink(activity: Activity, callback: (Uri?) -> Unit) {
        // Branch reports through the listener once the session is set up. An error gives null, so
        // a failed session looks to the caller like a link with no path.
        Branch.getInstance().initSession(Branch.BranchReferralInitListener { referringParams, error ->
            callback(if (error == null) appLink(referringParams) else null)
        }, activity.intent?.data, activity)
    }

    /**
     * Resolves the activity's Branch link to a destination; null when there is nowhere to go.
     */
    fun resolveDeepLink(activity: AppCompatActivity, callback: (ActivityRouter?) -> Unit) {
        // The notification the coordinator passes along is dropped, so a caller learns of an
        // unresolved link only as a null router.
        fetchBranchLink(activity) { uri ->
            if (uri == null) {
                callback(null)
            } else {
                deepLinkCoordinator.handleDeepLink(activity, uri, object : DeepLinkHandler.DeepLinkCallback {
                    override fun onDeepLinkResolved(router: ActivityRouter?, notification: Notification?) {
                        callback(router)
                    }
                })
            }
        }
    }

    /**
     * The link's "$deeplink_path" (a path, or a full app URI), or null when it has none.
     */
    private fun appLink(referringParams: JSONObject?): Uri? {
        // optString gives an empty string for a missing key, and null params end as empty too, so
        // both fall to the blank check.
        val path = referringParams?.optString(DEEP_LINK_PATH_KEY).orEmpty()
        if (path.isBlank()) {
            return null
        }
        // A value containing "://" is parsed whole. Any other value becomes a URI with only a
        // path, so "menu/12" gives no scheme or host and the path "menu/12".
        return if (path.contains("://")) Uri.parse(path) else Uri.Builder().path(path).build()
    }

    companion object {
        /**
         * The backslash stops Kotlin from reading the key as a template, so the string begins with
         * a literal dollar sign.
         */
        const val DEEP_LINK_PATH_KEY = "\$deeplink_path"
    }
}
