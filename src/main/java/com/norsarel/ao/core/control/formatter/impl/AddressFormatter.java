package com.norsarel.ao.core.control.formatter.impl;

import android.net.Uri;

import app.di.AppUtilsKt;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IAddressFormatter;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Locale;

import javax.inject.Inject;

public class AddressFormatter implements IAddressFormatter {

	@Inject public ILocationButler locationButler;
	@Inject public ISettingsButler settingsButler;
	@Inject public IStringsManager stringsManager;

	public AddressFormatter() {
		DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		locationButler = component.providesLocationButlerProvider.get();
		settingsButler = component.provideSettingsButlerProvider.get();
		stringsManager = component.provideStringsManagerProvider.get();
	}

	public String getStreetAddress(NoloSite site) {
		if (site.hasAddressLine1()) {
			StringBuilder addressBuilder = new StringBuilder(site.getAddressLine1());
			if (site.hasAddressLine2()) {
				addressBuilder.append(", ").append(site.getAddressLine2());
			}

			return addressBuilder.toString();
		} else {
			return stringsManager.get(R.string.Site_Address_Unavailable);
		}
	}

	@Override
	public String getStreetAddressWithCity(NoloSite site) {
		if (site != null) {

			StringBuilder addressBuilder = new StringBuilder(getStreetAddress(site));

			if (site.hasCity()) {
				addressBuilder.append(", ").append(site.getCity());
			}

			return addressBuilder.toString();
		} else {
			return stringsManager.get(R.string.Site_Address_Unavailable);
		}
	}

	@Override
	public String getCustomerFullAddress(CustomerAddress address) {
		if (address != null) {
			StringBuilder addressBuilder = new StringBuilder(address.getStreetAddress());

			if (address.hasUnitNumber()) {
				addressBuilder.append(", ").append(address.getUnitNumber());
			}

			String city = address.getCity();
			String state = address.getState();
			String postal = address.getPostal();

			if (!city.isEmpty()) {
				addressBuilder.append(", ").append(city);
			}
			if (!state.isEmpty()) {
				addressBuilder.append(", ").append(state);
			}
			if (!postal.isEmpty()) {
				addressBuilder.append(" ").append(postal);
			}

			return addressBuilder.toString();
		} else {
			return stringsManager.get(R.string.Site_Address_Unavailable);
		}
	}

	@Override
	public String getCustomerStreetAddress(CustomerAddress address) {
		StringBuilder addressBuilder = new StringBuilder(address.getStreetAddress());

		if (address.hasUnitNumber()) {
			addressBuilder.append(", ").append(address.getUnitNumber());
		}

		return addressBuilder.toString();
	}

	@Override
	public String getFormattedCityStateAndPostal(CustomerAddress address) {
		// Has no emptiness checks, so an empty state yields "Springfield,  62701" with a doubled
		// space.
		return address.getCity() + ", " + address.getState() + " " + address.getPostal();
	}

	@Override
	public String getFormattedCityStateAndPostal(NoloSite site) {
		return site.getCity() + ", " + site.getState() + " " + site.getPostalCode();
	}

	@Override
	public String getFullAddress(NoloSite site, boolean forceSingleLine) {
		// One separator goes between the street and the locality only if a city, state or postal
		// code exists. It is ", " for a single line, else a newline. Inside the locality,
		// separators appear only between present parts: no city, state "IL" and postal "62701" on
		// multiple lines gives "1 Main St\nIL 62701".
		StringBuilder fullAddressBuilder = new StringBuilder(getStreetAddress(site));

		boolean hasCity = site.hasCity();
		boolean hasState = site.hasState();
		boolean hasPostalCode = site.hasPostalCode();

		if (hasCity || hasState || hasPostalCode) {
			if (forceSingleLine) {
				fullAddressBuilder.append(", ");
			} else {
				fullAddressBuilder.append("\n");
			}
		}

		if (hasCity) {
			fullAddressBuilder.append(site.getCity());

			if (hasState || hasPostalCode) {
				fullAddressBuilder.append(", ");
			}
		}

		if (hasState) {
			fullAddressBuilder.append(site.getState());

			if (hasPostalCode) {
				fullAddressBuilder.append(" ");
			}
		}

		if (hasPostalCode) {
			fullAddressBuilder.append(site.getPostalCode());
		}

		return fullAddressBuilder.toString();
	}

	@Override
	public Uri getDirectionsUri(NoloSite site) {
		Uri directions = null;

		if (site.hasAddressLine1()) {
			// Parts are joined with plain spaces because the whole string is percent-encoded
			// afterwards.
			StringBuilder addressBuilder = new StringBuilder(site.getAddressLine1());
			if (site.hasAddressLine2()) {
				addressBuilder.append(" ").append(site.getAddressLine2());
			}
			if (site.hasCity()) {
				addressBuilder.append(" ").append(site.getCity());
			}
			if (site.hasState()) {
				addressBuilder.append(" ").append(site.getState());
			}
			if (site.hasPostalCode()) {
				addressBuilder.append(" ").append(site.getPostalCode());
			}

			// The address is encoded before concatenation, so spaces and reserved characters stay
			// part of the destination value.
			String uriString = "http://maps.google.com/maps?f=d&daddr=" + Uri.encode(addressBuilder.toString());

			directions = Uri.parse(uriString);
		}

		return directions;
	}

	@Override
	public String getReadableDistance(NoloSite site) {
		LatLng phoneLocation = locationButler.getLastKnownCoordinates();
		LatLng siteLocation = new LatLng(site.getLatitude(), site.getLongitude());

		// A negative result is treated as no usable distance, and an empty string is returned
		// instead of a number.
		double distanceBetween = AppUtilsKt.distanceBetween(phoneLocation, siteLocation, settingsButler.getUsesMiles());

		if (distanceBetween < 0) {
			return "";
		}

		int distanceUnitId = settingsButler.getUsesMiles() ? R.string.DistanceUnit_Miles : R.string.DistanceUnit_Kilometers;

		// Formats one decimal place in the device locale, so 2.46 becomes "2.5", or "2,5" under a
		// comma-decimal locale, followed by the localized unit name.
		return String.format(Locale.getDefault(), "%.1f", distanceBetween) + " " + stringsManager.get(distanceUnitId);
	}

}
