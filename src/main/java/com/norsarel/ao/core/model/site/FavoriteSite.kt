/*
 * Wraps a NoloSite with its attributes and settings. The secondary constructors copy those same
 * three values out of a nearby site, a site result or a nearby site with estimates.
 */
package com.norsarel.ao.core.model.site

import app.taldavio.settings.model.ItemTypeMarker

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloNearbySiteWithEstimates
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.norsarel.engage.api.nolo.model.site.NoloSiteAttribute
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult

data class FavoriteSite(
    var site: NoloSite,
    var siteAttributes: List<NoloSiteAttribute> = mutableListOf(),
    var siteSettings: ItemTypeMarker = ItemTypeMarker()
) {

    constructor(nearbySite: NoloNearbySite): this(nearbySite.site, nearbySite.siteAttributes, nearbySite.siteSettings) {

    }

    constructor(siteResult: NoloSiteResult): this(siteResult.site, siteResult.siteAttributes, siteResult.siteSettings) {

    }

    constructor(nearbySite: NoloNearbySiteWithEstimates): this(nearbySite.site, nearbySite.siteAttributes, nearbySite.siteSettings) {

    }

    /**
     * Read once at construction and declared in the body, so it ignores later reassignment of site
     * and is left out of equals, hashCode and copy.
     */
    val id = site.id
}
