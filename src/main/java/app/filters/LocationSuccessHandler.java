/*
 * Handles a successful location request. A delivered location becomes the new last known
 * coordinates with a timestamp, is saved through the butler, and is then reported. A null location
 * reports the stored coordinates instead. This shares the butler's LocationState with
 * LocationFailureHandler, so coordinates saved here are what that handler reports.
 */
package app.filters;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.impl.LocationButler;

/**
 * Stores and reports the received location; falls back to the last known coordinates
 * when no location was delivered.
 */
public final class LocationSuccessHandler implements OnSuccessListener<Location> {

    public final LocationButler butler;
    public final ILocationButler.LocationCallback callback;

    public LocationSuccessHandler(LocationButler butler, ILocationButler.LocationCallback callback) {
        this.butler = butler;
        this.callback = callback;
    }


    @Override
    public void onSuccess(Location location) {
        // The location can be null even on success, which the else branch covers.
        if (location != null) {
            final LatLng result = new LatLng(location.getLatitude(), location.getLongitude());

            LocationButler.LocationState state = (LocationButler.LocationState) butler.state;
            state.lastKnownCoordinates = result;
            // Coordinates and timestamp are set together before saving, so the saved state pairs a
            // position with the time it was received.
            state.lastKnownCoordinatesTimestamp = System.currentTimeMillis();
            butler.saveStateToPersistence();

            // The callback runs after saving, so anything reading the state during the callback
            // sees the new coordinates.
            callback.onLocationFound(result);
        } else {
            final LatLng lastKnownCoordinates = ((LocationButler.LocationState) butler.state).lastKnownCoordinates;
            callback.onLocationFound(lastKnownCoordinates);
        }
    }
}
