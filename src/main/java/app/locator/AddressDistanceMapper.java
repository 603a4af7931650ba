package app.locator;

import android.location.Address;

import app.di.AppUtilsKt;

import c.c.a.t.f;

import com.google.android.gms.maps.model.LatLng;

public final class AddressDistanceMapper implements f {

    /**
     * Origin and unit are captured once, so later setting changes do not affect an existing
     * mapper.
     */
    public AddressDistanceMapper(LatLng origin, boolean usesMiles) {
        this.origin = origin;
        this.usesMiles = usesMiles;
    }

    public final LatLng origin;
    public final boolean usesMiles;

    @Override
    public final Object apply(Object value) {
        LatLng origin = this.origin;
        boolean usesMiles = this.usesMiles;
        Address address = (Address) value;
        // Distance is measured from the address to the fixed origin, in miles or kilometres as
        // chosen at construction.
        return AppUtilsKt.distanceBetween(new LatLng(address.getLatitude(), address.getLongitude()), origin, usesMiles);
    }
}
