/*
 * Handles the nearby-site lookup made for a deep link. It takes the first site in the returned
 * list and has the tasker start order setup for the link there. A null or empty list ends the
 * tasker without a result, and so does a failed lookup, which passes its notification on.
 */
package app.checkin.payment

import android.net.Uri
import com.norsarel.ao.core.control.butler.impl.OrderSetupButler.ItemDeepLinkData
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

/**
 * Starts order setup for a deep link at the nearest site; no site or a failed lookup finishes the
 * link without a result.
 */
class DeepLinkSiteCallback(
    private val tasker: OrderSetupDeepLinkTasker,
    private val deepLink: Uri
) : ILoadSitesTasker.OnNearbySitesLoadedCallback {

    override fun onLoadSucceeded(sites: List<NoloNearbySite>?) {
        val site = sites?.firstOrNull() ?: return tasker.finishWithoutResult()
        tasker.launchOrderSetup(ItemDeepLinkData(deepLink, site.siteId))
    }

    override fun onLoadFailed(notification: Notification?) {
        tasker.finishWithoutResult(notification)
    }
}
