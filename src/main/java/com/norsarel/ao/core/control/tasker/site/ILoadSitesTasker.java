package com.norsarel.ao.core.control.tasker.site;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.List;

/**
 * Api for Site downloading and loading functions
 */
public interface ILoadSitesTasker {

	interface OnLoadSitesCallback {
		void onLoadFailed(Notification notification);
	}

	/**
	 * Success hands over the full list, which is empty rather than null when nothing was found.
	 */
	interface OnNearbySitesLoadedCallback extends OnLoadSitesCallback {
		void onLoadSucceeded(List<NoloNearbySite> sites);
	}

	/**
	 * The site passed on success may be null when the response held no site.
	 */
	interface OnSiteLoadedCallback extends OnLoadSitesCallback {
		void onLoadSucceeded(NoloSiteResult site);
	}

	/**
	 * Loads every favorite and cart site without reporting any of them to a callback.
	 */
	void loadSessionSites();

	/**
	 * Loads site details for all of the customer's favorite sites, plus the site
	 * of a valid cart.
	 * <p>
	 * Optionally, one of the sites can be singled out by passing a specific site id and callback.
	 * The callback will be called for that one site after it has loaded.
	 * </p>
	 *
	 * @param callback
	 */
	void loadSessionSites(final int siteId, final OnSiteLoadedCallback callback);

	/**
	 * Loads a list of sites nearest to the given latitude and longitude
	 *
	 * @param latLng
	 * @param maxNumSites
	 */
	void loadNearbySites(LatLng latLng, int maxNumSites, OnNearbySitesLoadedCallback callback);

	/**
	 * Helper method to load the nearest site to the given latitude and longitude
	 *
	 * @param latLng
	 * @param callback
	 */
	void loadSingleNearestSite(LatLng latLng, OnNearbySitesLoadedCallback callback);

	/**
	 * Loads a site with the given siteId
	 *
	 * @param siteId
	 * @param callback
	 */
	void loadSite(int siteId, OnSiteLoadedCallback callback);
}
