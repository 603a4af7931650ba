/*
 * Loads site details from the site API client, either the sites nearest a coordinate or one site
 * by id. Every returned site is recorded in the customer's favorites through customerButler before
 * the caller is told. loadSingleNearestSite and loadSessionSites are built on these two loaders;
 * loadSessionSites issues one loadSite request per favorite id and adds the cart's site when the
 * cart is valid. A failure becomes a Notification: a snackbar, or a location-services pop-up when
 * location services are off. inject must run first, since the loaders read engageApiDirector,
 * customerButler and cartButler.
 */
package com.norsarel.ao.core.control.tasker.site.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadSitesTasker extends BaseTasker implements ILoadSitesTasker {

	@Inject public ICartButler cartButler;
	@Inject public ICustomerButler customerButler;

	@Override
	public void inject() {
		DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		analyticsHelper = injector.provideAnalyticsHelperProvider.get();
		bus = injector.provideBusProvider.get();
		context = AppUtilsKt.provideContext(injector.engageModule);
		engageApiDirector = EngageApiDirector.instance;
		stringsManager = injector.provideStringsManagerProvider.get();
		// Beyond the fields shared with other taskers, the two butlers are set here from the
		// injector; loadSessionSites and every success handler depend on them.
		cartButler = injector.provideCartButlerProvider.get();
		customerButler = injector.provideCustomerButlerProvider.get();
	}

	@Override
	public void loadNearbySites(LatLng latLng, int maxNumSites, final OnNearbySitesLoadedCallback callback) {
		EngageApiClient siteClient = engageApiDirector.siteClient;
		final EngageCallbackHandler cb = new EngageCallbackHandler<List<NoloNearbySite>>("LOAD NEARBY SITES") {
			@Override
			public void onSuccess(int code, List<NoloNearbySite> sites) {
				// A null or empty response still counts as success. The callback then gets a new
				// empty list, never null, and no favorites change.
				if (sites != null && !sites.isEmpty()) {
					for (NoloNearbySite site : sites) {
						// Each nearby site is saved through updateFavoriteSite before the caller
						// hears of the result, so favorites already hold them when onLoadSucceeded
						// runs.
						FavoriteSite favoriteSite = new FavoriteSite(site);
						customerButler.updateFavoriteSite(favoriteSite);
					}
					if (callback != null) {
						callback.onLoadSucceeded(sites);
					}
				} else {
					if (callback != null) {
						callback.onLoadSucceeded(new ArrayList<NoloNearbySite>());
					}
				}
			}

			@Override
			public boolean onFailure(int code, String error, String description) {
				Notification.Builder failureBuilder = new Notification.Builder(R.string.Error_Site_Failure_Body);
				failureBuilder.displayType = Notification.DisplayType.SNACKBAR;
				Notification siteFailureNotification = failureBuilder.build();
				// Whatever the failure code, the default snackbar is replaced by an option pop-up
				// prompting for location services whenever they are off.
				if (!AppUtilsKt.isLocationServicesEnabled(LoadSitesTasker.this.context)) {
					Notification.Builder locationBuilder = new Notification.Builder(R.string.Site_Locator_LocationServices_Prompt_Label);
					locationBuilder.displayType = Notification.DisplayType.OPTION_POP_UP;
					siteFailureNotification = locationBuilder.build();
				}
				if (callback != null) {
					callback.onLoadFailed(siteFailureNotification);
				}
				return false;
			}
		};
		// maxNumSites goes to the API unchanged; loadSingleNearestSite passes 1.
		siteClient.apiManager.noloApi.getNearbySites(latLng.latitude, latLng.longitude, maxNumSites)
				.enqueue(new NoloCallback<>(cb, siteClient.apiManager));
	}

	@Override
	public void loadSessionSites() {
		// With -1 and a null callback, every site load gets a null callback either way, so the
		// results only update favorites.
		loadSessionSites(-1, null);
	}

	@Override
	public void loadSingleNearestSite(LatLng latLng, OnNearbySitesLoadedCallback callback) {
		loadNearbySites(latLng, 1, callback);
	}

	@Override
	public void loadSite(int siteId, final OnSiteLoadedCallback callback) {
		EngageApiClient siteClient = engageApiDirector.siteClient;
		final EngageCallbackHandler cb = new EngageCallbackHandler<NoloSiteResult>("LOAD SITE BY ID") {
			@Override
			public void onSuccess(int code, NoloSiteResult site) {
				// a site was found with the given id
				// update user's favorites
				if (site != null) {
					FavoriteSite favoriteSite = new FavoriteSite(site);
					customerButler.updateFavoriteSite(favoriteSite);
				}

				// A null site is still passed to the callback, unlike loadNearbySites, which
				// substitutes an empty list.
				if (callback != null) {
					callback.onLoadSucceeded(site);
				}
			}

			@Override
			public boolean onFailure(int code, String error, String description) {
				Notification.Builder failureBuilder = new Notification.Builder(R.string.Error_Site_Failure_Body);
				failureBuilder.displayType = Notification.DisplayType.SNACKBAR;
				Notification siteFailureNotification = failureBuilder.build();
				// Uses the same choice of notification as loadNearbySites, so both loaders report
				// failures alike.
				if (!AppUtilsKt.isLocationServicesEnabled(LoadSitesTasker.this.context)) {
					Notification.Builder locationBuilder = new Notification.Builder(R.string.Site_Locator_LocationServices_Prompt_Label);
					locationBuilder.displayType = Notification.DisplayType.OPTION_POP_UP;
					siteFailureNotification = locationBuilder.build();
				}
				if (callback != null) {
					callback.onLoadFailed(siteFailureNotification);
				}
				return false;
			}
		};
		siteClient.apiManager.noloApi.getSiteById(siteId)
				.enqueue(new NoloCallback<>(cb, siteClient.apiManager));
	}

	/**
	 * Loads every favorite site of the customer, together with the site of a valid cart.
	 * <p>
	 * See {@link com.norsarel.ao.core.control.butler.ICustomerButler#getFavoriteSiteIds()}.
	 * </p>
	 */
	@Override
	public void loadSessionSites(final int siteId, final OnSiteLoadedCallback callback) {
		// The favorite ids are copied so that adding the cart site leaves the list returned by
		// customerButler unchanged.
		List<Integer> favSiteIds = new ArrayList<>(customerButler.getFavoriteSiteIds());

		// fold the cart site into the list of favorites
		if (cartButler.hasValidCart(false)) {
			// Example: favorites [3, 7] with cart site 7 leave the list as it is, while cart site
			// 9 makes it [3, 7, 9] and three requests follow.
			long cartSiteId = cartButler.getCartSiteId();
			boolean cartSiteIsFavorite = false;
			// Each Integer is unboxed and widened to long to compare with the cart's id.
			for (long id : favSiteIds) {
				if (id == cartSiteId) {
					cartSiteIsFavorite = true;
					break;
				}
			}
			if (!cartSiteIsFavorite) {
				// The cart id is narrowed to int to fit the list of Integer ids.
				favSiteIds.add((int) cartSiteId);
			}
		}

		Iterator<Integer> idIterator = favSiteIds.iterator();
		while (idIterator.hasNext()) {
			// The comparison below unboxes id, so it matches by value. Every entry, including any
			// duplicate favorite, starts its own request, and only entries equal to siteId receive
			// the callback.
			Integer id = idIterator.next();
			// only the requested site reports to the callback
			loadSite(id, id == siteId ? callback : null);
		}
	}
}
