/*
 * Wraps a site together with its delivery-zone flag, attributes and settings. It answers location,
 * id and settings queries with fallback values when no site or settings are held.
 */
package com.norsarel.engage.api.nolo.model.site;

import app.taldavio.settings.model.ItemTypeMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoloNearbySite {

    @SerializedName("InDeliveryZone")
    private boolean inDeliveryZone;

    @SerializedName("Site")
    private NoloSite site;

    @SerializedName("Attributes")
    private List<NoloSiteAttribute> siteAttributes;

    @SerializedName("SiteSettings")
    private ItemTypeMarker siteSettings;

    public NoloNearbySite(NoloSite site) {
        this.site = site;
    }

    public NoloNearbySite(NoloSite site, List<NoloSiteAttribute> siteAttributes, ItemTypeMarker siteSettings) {
        this.site = site;
        this.siteAttributes = siteAttributes;
        this.siteSettings = siteSettings;
    }

    /**
     * Falls back to 0.0 when site is null, which is itself a valid coordinate, so callers cannot
     * tell a missing site from one at that point.
     */
    public double getLatitude() {
        return site != null ? site.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return site != null ? site.getLongitude() : 0.0;
    }

    public NoloSite getSite() {
        return site;
    }

    public List<NoloSiteAttribute> getSiteAttributes() {
        return siteAttributes;
    }

    public int getSiteId() {
        // Returns -1 with no site, which differs from the 0 that a site's id holds when SiteId is
        // absent from the JSON.
        return site != null ? site.getId() : -1;
    }

    public ItemTypeMarker getSiteSettings() {
        // When the field is null this returns a fresh ItemTypeMarker on each call without storing
        // it, so changes made to that object are lost.
        return siteSettings != null ? siteSettings : new ItemTypeMarker();
    }

    public boolean hasSiteAttributes() {
        return siteAttributes != null && !siteAttributes.isEmpty();
    }

    public boolean isInDeliveryZone() {
        return inDeliveryZone;
    }

    public void setSite(NoloSite site) {
        this.site = site;
    }

}
