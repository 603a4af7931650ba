/*
 * Requests sites near a coordinate together with estimates, records each returned site as a
 * favourite through the customer butler, and reports the outcome to the caller's callback.
 * inject() must run first, since it fills customerButler and engageApiDirector. The request is
 * enqueued with a NoloCallback that wraps the handler and the API controller, so results arrive
 * through onSuccess or onFailure after the method returns. A null or empty response still counts
 * as success. A failure produces a notification whose form depends on whether location services
 * are on.
 */
package com.norsarel.ao.core.control.tasker.site.impl

import app.di.isLocationEnabled
import app.di.provideContext
import api.EngageApiDirector
import nolo.callbacks.NoloCallback
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.site.ILoadSitesWithEstimatesTasker
import com.norsarel.ao.core.model.site.FavoriteSite
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySitesWithEstimates
import com.unionjoints.engage.R
import java.util.Objects
import javax.inject.Inject

/**
 * Tasker to load nearby sites with estimates and update the customer's favorite sites with them.
 */
class LoadSitesWithEstimatesTasker : BaseTasker(), ILoadSitesWithEstimatesTasker {

    @Inject
    lateinit var customerButler: ICustomerButler

    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        Objects.requireNonNull(injector.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = injector.provideStringsManagerProvider.get()
        customerButler = injector.provideCustomerButlerProvider.get()
    }

    /**
     * Latitude and longitude are sent as two separate arguments taken from the LatLng.
     */
    override fun loadNearbySitesWithEstimates(coordinates: LatLng, onNearbySitesWithEstimatesLoadedCallback: ILoadSitesWithEstimatesTasker.OnNearbySitesWithEstimatesLoadedCallback) {
        val apiClient = engageApiDirector.noloApiClient
        apiClient.controller.noloService.getNearbySitesWithEstimates(coordinates.latitude, coordinates.longitude).enqueue(NoloCallback(object : EngageCallbackHandler<NoloNearbySitesWithEstimates>("LOAD NEARBY SITES WITH ESTIMATES") {

            override fun onSuccess(code: Int, response: NoloNearbySitesWithEstimates?) {
                val jsonBody = response as NoloNearbySitesWithEstimates?
                if (jsonBody == null || jsonBody.nearbySitesWithEstimates.isEmpty()) {
                    // Both null and empty give success with a new empty list, so the callback
                    // never receives null and no favourites are touched.
                    onNearbySitesWithEstimatesLoadedCallback.onLoadSucceeded(NoloNearbySitesWithEstimates(ArrayList()))
                } else {
                    // Favourites are updated before the callback fires; with 3 sites there are 3
                    // updateFavoriteSite calls, then one onLoadSucceeded with the same response
                    // object.
                    for (site in jsonBody.nearbySitesWithEstimates) {
                        site.let {
                            val favoriteSite = FavoriteSite(it)
                            customerButler.updateFavoriteSite(favoriteSite)
                        }
                    }
                    onNearbySitesWithEstimatesLoadedCallback.onLoadSucceeded(jsonBody)
                }
            }

            override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
                // The default failure message is shown as a snackbar.
                var notification = Notification.Builder(R.string.error_unable_to_load_sites)
                        .apply { displayType = Notification.DisplayType.SNACKBAR }
                        .build()
                // Location is checked when the failure arrives; if it is off, the snackbar is
                // replaced by an option pop-up that prompts for location services.
                if (!isLocationEnabled(context)) {
                    notification = Notification.Builder(R.string.Site_Locator_LocationServices_Prompt_Label)
                            .apply { displayType = Notification.DisplayType.OPTION_POP_UP }
                            .build()
                }
                onNearbySitesWithEstimatesLoadedCallback.onLoadFailed(notification)
                // The same false result is returned whichever notification was chosen.
                return false
            }
        }, apiClient.controller))
    }
}
