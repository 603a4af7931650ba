/*
 * Passes a site and its chosen order mode to the list view's onOrderModeClick callback, reading
 * that callback on each call.
 */
package app.sitesearch.map

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

class OrderModeClickAction(private val listView: SiteSearchListView) : (NoloNearbySite, Int) -> Unit {
    override fun invoke(nearbySite: NoloNearbySite, orderMode: Int) =
            listView.onOrderModeClick(nearbySite, orderMode)
}
