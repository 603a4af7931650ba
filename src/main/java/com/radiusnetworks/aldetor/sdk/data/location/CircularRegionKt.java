package com.radiusnetworks.aldetor.sdk.data.location;

import c.p.t_2;

import com.radiusnetworks.aldetor.api.model.Geofence;

import t.t.c.Intrinsics;

public final class CircularRegionKt {
    public static final CircularRegion toCircularRegion(Geofence geofence) {
        Intrinsics.f(geofence, "$this$toCircularRegion");
        // A latitude that t_2.I0 cannot turn into a number yields no region.
        Number latitude = t_2.I0(geofence.getLatitude());
        if (latitude == null) {
            return null;
        }
        double doubleValue = latitude.doubleValue();
        Number longitude = t_2.I0(geofence.getLongitude());
        // The region is built only when both coordinates yield numbers; otherwise the result is
        // null.
        if (longitude != null) {
            return new CircularRegion(doubleValue, longitude.doubleValue(), geofence.getRadiusMeters());
        }
        return null;
    }
}
