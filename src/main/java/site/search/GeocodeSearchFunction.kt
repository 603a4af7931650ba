/*
 * Maps a search term, which must be a CharSequence, to the geocoded-sites observable from the
 * search view's geocodeTasker.
 */
package site.search

import com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView

class GeocodeSearchFunction(private val siteSearchView: CustomSiteSearchView)
    : io.reactivex.functions.Function<Any, Any> {
    override fun apply(searchTerm: Any) = siteSearchView.geocodeTasker
            .loadGeocodedSitesObservable((searchTerm as CharSequence).toString())
}
