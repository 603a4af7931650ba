/*
 * Handles a failed location request by reading the last known coordinates from the butler's state
 * and passing them to the callback. The caller still gets an answer, and the exception itself is
 * ignored.
 */
package app.filters;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.impl.LocationButler;

/**
 * Reports the last known coordinates to the callback when the location request fails.
 */
public final class LocationFailureHandler implements OnFailureListener {

    public final LocationButler butler;
    public final ILocationButler.LocationCallback callback;

    public LocationFailureHandler(LocationButler butler, ILocationButler.LocationCallback callback) {
        this.butler = butler;
        this.callback = callback;
    }


    @Override
    public void onFailure(Exception e) {
        // The state is cast to LocationButler.LocationState, so a butler holding any other state
        // type causes a ClassCastException here instead of calling the callback.
        final LatLng lastKnownCoordinates = ((LocationButler.LocationState) butler.state).lastKnownCoordinates;
        callback.onLocationFound(lastKnownCoordinates);
    }
}
