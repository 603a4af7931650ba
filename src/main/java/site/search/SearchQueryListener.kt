/*
 * Forwards SearchView text changes and submissions to the site search view.
 */
package site.search

import androidx.appcompat.widget.SearchView
import com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView

class SearchQueryListener(private val siteSearchView: CustomSiteSearchView)
    : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        siteSearchView.onQueryTextChange(newText)
        // Returning false lets SearchView keep its default behaviour of showing any suggestions.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        siteSearchView.onSubmitSearch(query)
        // Returning true marks the submit as handled by the listener.
        return true
    }
}
