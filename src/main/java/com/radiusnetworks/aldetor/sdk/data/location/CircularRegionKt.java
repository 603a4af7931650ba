/*
 * Turns an API geofence, whose coordinates arrive as strings, into a CircularRegion, or null when
 * either coordinate does not parse.
 */
package com.radiusnetworks.aldetor.sdk.data.location;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.radiusnetworks.aldetor.api.model.Geofence;

import kotlin.jvm.internal.Intrinsics;

public final class CircularRegionKt {
    public static final CircularRegion toCircularRegion(Geofence geofence) {
        Intrinsics.checkParameterIsNotNull(geofence, "$this$toCircularRegion");
        // A latitude that toDoubleOrNull cannot turn into a number yields no region.
        Number latitude = StringsKt.toDoubleOrNull(geofence.getLatitude());
        if (latitude == null) {
            return null;
        }
        double doubleValue = latitude.doubleValue();
        // Longitude gets the same treatment, so latitude "40.7" with longitude "abc" still yields
        // null.
        Number longitude = StringsKt.toDoubleOrNull(geofence.getLongitude());
        if (longitude != null) {
            // The radius is passed through unchanged, with no parsing or range check.
            return new CircularRegion(doubleValue, longitude.doubleValue(), geofence.getRadiusMeters());
        }
        return null;
    }
}
