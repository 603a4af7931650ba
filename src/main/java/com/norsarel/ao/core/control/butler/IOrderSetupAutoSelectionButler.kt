/*
 * Contract that holds the inputs for choosing a site automatically. These are nearby sites, a
 * variant with estimates, a delivery address and an Int order mode. It also offers reset and two
 * selectors that pick one site from a given list, or return null.
 */
package com.norsarel.ao.core.control.butler

import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloNearbySiteWithEstimates
import com.norsarel.engage.api.nolo.model.site.NoloNearbySitesWithEstimates

interface IOrderSetupAutoSelectionButler {

    /**
     * Returns a non-null list, although the setter accepts null.
     */
    fun getNearbySites(): List<NoloNearbySite>

    /**
     * Takes a nullable list, unlike the non-null getter.
     */
    fun setNearbySites(sites: List<NoloNearbySite>?)

    /**
     * Nullable single site, stored separately from the list.
     */
    fun getNearbySite(): NoloNearbySite?

    fun setNearbySite(nearbySite: NoloNearbySite?)

    /**
     * Nullable container of sites with estimates, distinct from the plain list.
     */
    fun getNearbySitesWithEstimates() : NoloNearbySitesWithEstimates?

    fun setNearbySitesWithEstimates(nearbySiteWithEstimatesList: NoloNearbySitesWithEstimates?)

    /**
     * Nullable single site with estimates.
     */
    fun getNearbySiteWithEstimates() : NoloNearbySiteWithEstimates?

    fun setNearbySiteWithEstimates(nearbySiteWithEstimates : NoloNearbySiteWithEstimates?)

    /**
     * Nullable delivery address.
     */
    fun getDeliveryAddress(): CustomerAddress?

    fun setDeliveryAddress(address: CustomerAddress?)

    /**
     * Order mode is passed as a raw Int.
     */
    fun setSelectedOrderMode(selectedOrderMode: Int)

    /**
     * Resets the state held through this contract.
     */
    fun reset()

    /**
     * Selects from the given list and may return null when none is chosen.
     */
    fun getAutoSelectedNearBySite(nearbySites: List<NoloNearbySite>): NoloNearbySite?

    fun getAutoSelectedNearBySiteWithEstimates(nearbySites: NoloNearbySitesWithEstimates): NoloNearbySiteWithEstimates?
}
