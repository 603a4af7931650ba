/*
 * Contract for turning customer addresses and NoloSite locations into street, full and
 * city-state-postal strings, plus a readable distance and a directions Uri for a site.
 */
package com.norsarel.ao.core.control.formatter;

import android.net.Uri;

import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public interface IAddressFormatter {

    String getCustomerStreetAddress(CustomerAddress address);
    String getCustomerFullAddress(CustomerAddress address);
    String getFormattedCityStateAndPostal(CustomerAddress address);
    String getReadableDistance(NoloSite site);
    String getFormattedCityStateAndPostal(NoloSite site);
    String getFullAddress(NoloSite site, boolean includeStoreName);
    String getStreetAddressWithCity(NoloSite site);
    Uri getDirectionsUri(NoloSite site);
}
