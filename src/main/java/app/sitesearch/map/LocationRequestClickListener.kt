/*
 * Forwards any view click to the map view's onLocationRequestClick callback, reading it at click
 * time.
 */
package app.sitesearch.map

import android.view.View

class LocationRequestClickListener(private val mapView: NearbySitesMapView) : View.OnClickListener{
    override fun onClick(view: View) {
        mapView.onLocationRequestClick.invoke()
    }

}
