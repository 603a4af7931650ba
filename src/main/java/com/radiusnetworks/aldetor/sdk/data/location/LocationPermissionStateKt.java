/*
 * Translates location permission states between the SDK enum and the API model enum, which share
 * three values under different naming styles (AUTHORIZED_ALWAYS and authorized_always, and so on);
 * each direction is a one-to-one switch.
 */
package com.radiusnetworks.aldetor.sdk.data.location;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionStateKt {
    public static final com.radiusnetworks.aldetor.api.model.LocationPermissionState toApiLocationPermissionState(LocationPermissionState locationPermissionState) {
        Intrinsics.checkParameterIsNotNull(locationPermissionState, "$this$toApiLocationPermissionState");
        // The argument is checked for null first, so a null never reaches the switch.
        switch (locationPermissionState) {
            case AUTHORIZED_ALWAYS:
                return com.radiusnetworks.aldetor.api.model.LocationPermissionState.authorized_always;
            case AUTHORIZED_WHEN_IN_USE:
                return com.radiusnetworks.aldetor.api.model.LocationPermissionState.authorized_when_in_use;
            case DENIED:
                return com.radiusnetworks.aldetor.api.model.LocationPermissionState.denied;
            // Reached only by a constant with no case here; adding a value to the SDK enum without
            // a matching branch makes this conversion throw instead of returning a state.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final LocationPermissionState toLocationPermissionState(com.radiusnetworks.aldetor.api.model.LocationPermissionState locationPermissionState) {
        Intrinsics.checkParameterIsNotNull(locationPermissionState, "$this$toLocationPermissionState");
        // Each API constant maps back to the SDK constant of the same meaning, so a round trip
        // through both methods returns the starting value.
        switch (locationPermissionState) {
            case authorized_always:
                return LocationPermissionState.AUTHORIZED_ALWAYS;
            case authorized_when_in_use:
                return LocationPermissionState.AUTHORIZED_WHEN_IN_USE;
            case denied:
                return LocationPermissionState.DENIED;
            // As in the other direction, an API constant with no case here throws
            // NoWhenBranchMatchedException rather than falling back to a default state.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
