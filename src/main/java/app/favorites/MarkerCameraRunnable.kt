/*
 * Runnable that moves the map camera using the update the controller builds for the stored
 * position.
 */
package app.favorites

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MarkerCameraRunnable(private val map: GoogleMap, private val controller: NearbySiteMarkers, private val position: LatLng) : Runnable
{
	override fun run()
	{
		map.moveCamera(controller.buildCameraUpdate(position))
	}
}
