package com.norsarel.ao.core.control.tasker.site

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySitesWithEstimates

interface ILoadSitesWithEstimatesTasker {

    /**
     * Loads nearby sites with estimates information for the given location.
     * @param coordinates - latitude and longitude coordinates.
     * @param callback - listener object that will have response callbacks
     */
    fun loadNearbySitesWithEstimates(
        coordinates: LatLng,
        callback: OnNearbySitesWithEstimatesLoadedCallback
    )


    /**
     * Receives the result of loadNearbySitesWithEstimates; exactly one of the two methods is
     * called per request.
     */
    interface OnNearbySitesWithEstimatesLoadedCallback {

        fun onLoadFailed(notification: Notification)

        // Called with an empty list rather than null when the server returns no body or no sites.
        fun onLoadSucceeded(sites: NoloNearbySitesWithEstimates)
    }

}
