/*
 * Once the Google map is ready, wraps it in a NearbySiteMarkers and assigns that object to the map
 * view's mapManager property.
 */
package app.sitesearch.map

import android.os.Bundle
import app.favorites.NearbySiteMarkers
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(private val mapView: NearbySitesMapView, savedInstanceState: Bundle?) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        mapView.mapManager = NearbySiteMarkers(googleMap)
    }

}
