package app.favorites

import android.os.RemoteException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

/*
Marker Click Handler moves the camera to the clicked marker and reports the site stored on it
 */
class MarkerClickListener(private val controller: NearbySiteMarkers) : GoogleMap.OnMarkerClickListener
{
    override fun onMarkerClick(marker: Marker): Boolean
    {
        val point: LatLng = marker.position

        // Generate Camera Update

        controller.moveCamera(point)

        // Show Marker Info

        marker.showInfoWindow()

        // Read the site stored on the marker

        val markerText: String? = try
        {
            marker.snippet
        }
        catch (e: RemoteException)
        {
            // A remote failure is rethrown unchecked rather than ignored.
            throw RuntimeRemoteException(e)
        }

        // A null result, such as from unreadable marker text, leaves the selection unchanged.
        val site: NoloNearbySite? = controller.markerInfoFactory.fromJson(markerText, NoloNearbySite::class.java)

        if (site != null)
        {
            controller.onSiteSelected?.invoke(site)
        }

        // Returning true consumes the click, so the map's default marker behaviour does not also
        // run.
        return true
    }
}
