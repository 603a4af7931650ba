/*
 * On a favorite toggle, notifies the list view first. It then has the adapter's favorite util show
 * a notification in the list's fragment for the new and previous states.
 */
package app.sitesearch.map

import app.site.details.SiteSearchListAdapter

class FavoriteClickAction(private val adapter: SiteSearchListAdapter, private val listView: SiteSearchListView) : (Boolean, Boolean) -> Unit {
    override fun invoke(isFavored: Boolean, wasFavored: Boolean) {
        listView.onFavoriteClick()
        adapter.favoriteCheckBoxUtil
                .showFavoriteNotification(listView.siteSearchMainFragment, isFavored, wasFavored)
    }
}
