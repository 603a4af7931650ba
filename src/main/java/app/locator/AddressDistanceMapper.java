/*
 * Maps an address to its distance from a fixed origin, in miles when usesMiles is set;
 * LocationSearcher uses it as the sort key for geocoder results.
 */
package app.locator;

import android.location.Address;

import app.di.AppUtilsKt;

import com.annimon.stream.function.Function;

import com.google.android.gms.maps.model.LatLng;

public final class AddressDistanceMapper implements Function<Address, Float> {

    public AddressDistanceMapper(LatLng origin, boolean usesMiles) {
        this.origin = origin;
        this.usesMiles = usesMiles;
    }

    public final LatLng origin;
    public final boolean usesMiles;

    @Override
    public final Float apply(Address value) {
        LatLng origin = this.origin;
        boolean usesMiles = this.usesMiles;
        Address address = value;
        // The address is the first point and the origin the second.
        return AppUtilsKt.distanceBetween(new LatLng(address.getLatitude(), address.getLongitude()), origin, usesMiles);
    }
}
