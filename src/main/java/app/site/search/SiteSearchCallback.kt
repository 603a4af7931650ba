/*
 * Handles a nearby-sites load for the search fragment: both outcomes hide progress first; failure
 * shows the notification, while success updates list and map and, when non-empty, records the
 * search center and sites.
 */
package app.site.search

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R

class SiteSearchCallback(
        val fragment: SiteSearchFragment,
        val searchLocation: LatLng,
        val moveCamera: Boolean) : ILoadSitesTasker.OnNearbySitesLoadedCallback {

    override fun onLoadFailed(notification: Notification) {
        fragment.setProgressVisible(false)
        fragment.showNotification(notification, false, null, false)
    }

    override fun onLoadSucceeded(nearbySites: List<NoloNearbySite>) {
        fragment.setProgressVisible(false)
        // An empty result shows a snackbar but leaves the saved last-known center and sites
        // unchanged.
        if (nearbySites.isEmpty()) {
            val builder = Notification.Builder(R.string.Site_Search_List_No_Nearby_Sites_Body)
            builder.displayType = Notification.DisplayType.SNACKBAR
            fragment.showNotification(builder.build(), false, null, false)
        } else {
            fragment.baseActivity?.let { it.mErrorNotificationManager.hidePageErrors() }
            fragment.siteSearchState.lastKnowCenterCoordinates = searchLocation
            fragment.siteSearchState.lastKnowNearbySites = nearbySites
        }
        // Runs for empty results too, passing the empty list to both views; moveCamera is
        // forwarded unchanged.
        fragment.vSiteSearchList.setSites(nearbySites)
        fragment.vSiteSearchMap.updateSites(searchLocation, nearbySites, moveCamera)
    }
}
