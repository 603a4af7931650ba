/*
 * Gson-mapped result holding one site with its menus, attributes and settings. Unlike
 * NoloNearbySite, getSiteSettings returns null when the key is missing. Only hasMenus guards
 * against a null or empty list.
 */
package com.norsarel.engage.api.nolo.model.site;

import app.taldavio.settings.model.ItemTypeMarker;
import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.menu.NoloMenu;

import java.util.List;

public class NoloSiteResult {

    @SerializedName("Site")
    public NoloSite site;

    @SerializedName("SiteMenus")
    public List<NoloMenu> menus;

    @SerializedName("SiteAttributes")
    private List<NoloSiteAttribute> siteAttributes;

    @SerializedName("SiteSettings")
    private ItemTypeMarker siteSettings;

    public List<NoloMenu> getMenus() {
        return menus;
    }

    public NoloSite getSite() {
        return site;
    }

    public List<NoloSiteAttribute> getSiteAttributes() {
        return siteAttributes;
    }

    public ItemTypeMarker getSiteSettings() {
        return siteSettings;
    }

    public boolean hasMenus() {
        return menus != null && !menus.isEmpty();
    }

}
