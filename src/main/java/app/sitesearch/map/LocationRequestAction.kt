/*
 * Invokes the list view's onLocationRequestClick callback, reading the current value on each call.
 */
package app.sitesearch.map

class LocationRequestAction(private val listView: SiteSearchListView) : () -> Unit {
    override fun invoke() = listView.onLocationRequestClick.invoke()
}
