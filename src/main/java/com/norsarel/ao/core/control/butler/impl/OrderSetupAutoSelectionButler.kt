/*
 * Tracks which nearby site gets picked automatically during order setup. The delivery address and
 * the picked site, with or without estimates, live in an AutoSelectionState taken by casting the
 * inherited state, and every setter saves it through saveStateToPersistence. The fetched lists of
 * nearby sites are kept only in fields. The two picker methods scan a given list in order and
 * return the first site whose supportedObmeVo contains 2 and that is in its delivery zone. The
 * estimates picker also requires the formatted delivery text to equal the SiteHours_DeliveringNow
 * string, so inject must run before it.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloNearbySiteWithEstimates
import com.norsarel.engage.api.nolo.model.site.NoloNearbySitesWithEstimates
import com.unionjoints.engage.R
import javax.inject.Inject

class OrderSetupAutoSelectionButler : BaseButler<Any>(), IOrderSetupAutoSelectionButler {

    /**
     * Both fields are lateinit and are filled only by inject; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var siteFormatter: ISiteFormatter
    @Inject lateinit var stringsManager: IStringsManager

    /* These are kept outside the state object, so they are not saved to persistence. */
    private var nearbySites: List<NoloNearbySite>? = null
    /**
     * Because these lists are not saved, they exist only in memory until they are set again, and
     * reset sets both back to null.
     */
    private var nearbySitesWithEstimates: NoloNearbySitesWithEstimates? = null

    /**
     * A null list is returned as an empty list so callers never get null, while the estimates
     * getter below passes null through as it is.
     */
    override fun getNearbySites(): List<NoloNearbySite> = nearbySites ?: emptyList()
    override fun setNearbySites(sites: List<NoloNearbySite>?) { nearbySites = sites }
    override fun getNearbySitesWithEstimates(): NoloNearbySitesWithEstimates? = nearbySitesWithEstimates
    override fun setNearbySitesWithEstimates(nearbySiteWithEstimatesList: NoloNearbySitesWithEstimates?) { nearbySitesWithEstimates = nearbySiteWithEstimatesList }


    override fun setDeliveryAddress(deliveryAddress: CustomerAddress?) {
        (state as AutoSelectionState).selectedDeliveryAddress = deliveryAddress
        saveStateToPersistence()
    }

    /**
     * The first match wins, so the list order decides the result, and an empty list or no match
     * gives null. For example, with A (contains 2, out of zone), B (contains 2, in zone) and C
     * (contains 2, in zone), the result is B.
     */
    override fun getAutoSelectedNearBySite(nearbySites: List<NoloNearbySite>): NoloNearbySite? {
        var candidate: NoloNearbySite? = null
        nearbySites?.let {


            for (nearbySite in it) {
                if(nearbySite.site.supportedObmeVo.contains(2) && nearbySite.isInDeliveryZone) {
                    candidate = nearbySite
                    break
                }

            }
        }
        return candidate
    }

    override fun getAutoSelectedNearBySiteWithEstimates(nearbySitesWithEstimates: NoloNearbySitesWithEstimates
    ): NoloNearbySiteWithEstimates? {
        var candidate: NoloNearbySiteWithEstimates? = null
        // If the wrapper or its inner list is null, the loop is skipped and the method returns
        // null.
        nearbySitesWithEstimates?.nearbySitesWithEstimates?.let {


            for (site in it) {
                if(site.site.supportedObmeVo.contains(2) && site.isInDeliveryZone) {
                    // The match is a string equality against the localized text, so a site whose
                    // current delivery text is anything else is skipped and the scan goes on to
                    // the next site.
                    val hours = siteFormatter.getCurrentDeliveryText(site.site)
                    if(hours == stringsManager[R.string.SiteHours_DeliveringNow]) {
                        candidate = site
                        break
                    }
                }

            }
        }
        return candidate

    }

    override fun getNearbySite(): NoloNearbySite? {
        // If the inherited state is not an AutoSelectionState, this cast throws
        // ClassCastException; the same holds for every accessor here.
        return (state as AutoSelectionState).nearbySite
    }

    override fun setNearbySite(site: NoloNearbySite?) {
        (state as AutoSelectionState).nearbySite = site
        saveStateToPersistence()
    }

    override fun getNearbySiteWithEstimates(): NoloNearbySiteWithEstimates? {
        return (state as AutoSelectionState).nearbySiteWithEstimates
    }

    override fun setNearbySiteWithEstimates(site: NoloNearbySiteWithEstimates?) {
        (state as AutoSelectionState).nearbySiteWithEstimates = site
        saveStateToPersistence()
    }

    override fun setSelectedOrderMode(orderMode: Int) {
        // The selected order mode is not stored in the state.
        state as AutoSelectionState
        saveStateToPersistence()
    }

    override fun getStateInstance(): Any {
        return AutoSelectionState()
    }

    override fun getStateKey(): String {
        return "AutoSelectionState"
    }

    /**
     * The injector must be a DaggerEngageComponent or the cast throws; the component fills the
     * base fields first and then the two dependencies used by the estimates picker.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            app = provideApp(engageModule)
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            engageLogger = provideEngageLoggerProvider.get()
            vault = provideVaultProvider.get()

            siteFormatter = provideSiteFormatterProvider.get()
            stringsManager = provideStringsManagerProvider.get()
        }
    }

    override fun getDeliveryAddress(): CustomerAddress? {
        return (state as AutoSelectionState).selectedDeliveryAddress
    }

    /**
     * Only these three fields are persisted, and all start as null.
     */
    class AutoSelectionState {
        var selectedDeliveryAddress: CustomerAddress? = null
        var nearbySite: NoloNearbySite? = null
        var nearbySiteWithEstimates: NoloNearbySiteWithEstimates? = null
    }

    override fun reset() {
        // The state is replaced and the in-memory lists are cleared before saving, so the saved
        // copy is empty as well.
        state = AutoSelectionState()

        nearbySites = null
        nearbySitesWithEstimates = null

        saveStateToPersistence()
    }

}
