/*
 * Moves the map camera to a site's marker and opens its info window when the user swipes to that
 * site's card.
 */
package app.sitesearch.map

import androidx.viewpager.widget.ViewPager
import app.favorites.NearbySiteMarkers
import com.google.android.gms.maps.model.LatLng

class SitePageChangeListener(
    private val mapManager: NearbySiteMarkers,
    private val siteSearchView: NearbySitesMapView // Lets us look at displaySites
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Required by interface, but unused
    }

    override fun onPageSelected(position: Int) {
        // Skips the single selection caused by a map selection; the flag is cleared after every
        // selection either way.
        if (!siteSearchView.ignorePageChange) {
            val site = siteSearchView.displaySites[position]
            val centerCoordinates = LatLng(site.latitude, site.longitude)
            // Markers are keyed by exact coordinates, so a site with no marker at its position
            // leaves the camera where it is.
            val marker = mapManager.markersByLocation[centerCoordinates]
            if (marker != null) {
                mapManager.moveCamera(centerCoordinates)
                marker.showInfoWindow()
            }
        }
        siteSearchView.ignorePageChange = false
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Required by interface, but unused
    }
}
