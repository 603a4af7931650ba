/*
 * Receives geocode results typed as Any, casts them to a list of Address, and calls onGeocode only
 * for a non-null, non-empty list.
 */
package site.search

import android.location.Address
import com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView

class SitesListConsumer(private val siteSearchView: CustomSiteSearchView) : io.reactivex.functions.Consumer<Any> {
    override fun accept(list: Any) {
        @Suppress("UNCHECKED_CAST")
        val sites = list as List<Address>?
        if (sites != null && !sites.isEmpty()) siteSearchView.onGeocode(sites)
    }
}
