/*
 * Fills the search fragment's list and map with the customer's sorted favorite sites; with none,
 * it leaves both untouched.
 */
package app.site.search

import com.google.android.gms.maps.model.LatLng

class FavoriteSitesLoader(private val fragment: SiteSearchFragment) : Runnable {

    // Shows the customer's favorite sites, centered on the first one
    override fun run() {
        val customerButler = fragment.customerButler
        val sortedFavoriteSites = customerButler.sortedFavoriteSites
        if (sortedFavoriteSites.isNotEmpty()) {
            // Checked non-empty above, so first() cannot throw here.
            val closestSite = sortedFavoriteSites.first()
            fragment.vSiteSearchList.setSites(sortedFavoriteSites)
            fragment.vSiteSearchMap.showSites(LatLng(closestSite.latitude, closestSite.longitude), sortedFavoriteSites)
        }
    }
}
