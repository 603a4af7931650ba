/*
 * Gson-mapped nearby site with delivery estimates, distance and zone flag; secondary constructors
 * build one without estimates, from a bare site or a NoloNearbySite.
 */
package com.norsarel.engage.api.nolo.model.site

import app.taldavio.settings.model.ItemTypeMarker
import com.google.gson.annotations.SerializedName
import com.norsarel.engage.api.nolo.model.order.NoloPartnerDeliveryPromiseData

data class NoloNearbySiteWithEstimates(

    @SerializedName("Estimates")
    val estimates: List<NoloPartnerDeliveryPromiseData>,

    @SerializedName("Site")
    val site: NoloSite,

    @SerializedName("Distance")
    val distance: Double,

    @SerializedName("InDeliveryZone")
    val isInDeliveryZone: Boolean,

    @SerializedName("SpecialEventReasons")
    val specialEventReasons: String,

    @SerializedName("Attributes")
    val siteAttributes: List<NoloSiteAttribute>,

    @SerializedName("SiteSettings")
    val siteSettings: ItemTypeMarker
) {
    /**
     * Read from the wrapped site on each access, not stored, so it always matches site.
     */
    val latitude: Double
        get() = site.latitude

    val longitude: Double
        get() = site.longitude

    /**
     * With no estimates, distance is set to -1.0, the zone flag to false and the reasons to empty.
     */
    constructor(
        site: NoloSite,
        siteAttributes: List<NoloSiteAttribute>,
        siteSettings: ItemTypeMarker
    ) : this(emptyList(), site, -1.0, false, "", siteAttributes, siteSettings)

    /**
     * Also uses empty attributes and a default ItemTypeMarker.
     */
    constructor(site: NoloSite) : this(emptyList(), site, -1.0, false, "", emptyList(), ItemTypeMarker())

    /**
     * Keeps the source's zone flag and settings; null attributes become an empty list.
     */
    constructor(site: NoloNearbySite) : this(
        emptyList(),
        site.site,
        -1.0,
        site.isInDeliveryZone,
        "",
        site.siteAttributes ?: emptyList(),
        site.siteSettings
    )
}
