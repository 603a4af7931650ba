/*
 * Declares location access: a callback-based lookup through the nested LocationCallback, and a
 * direct read of the last known LatLng.
 */
package com.norsarel.ao.core.control.butler;

import com.google.android.gms.maps.model.LatLng;

public interface ILocationButler {

  void getLocation(LocationCallback locationCallback);

  LatLng getLastKnownCoordinates();

  interface LocationCallback {

    void onLocationFound(LatLng locationCoordinates);
  }
}
