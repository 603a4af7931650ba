package app.site.search

import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R

class SiteSearchResultsObserver(private val fragment: SiteSearchFragment) : s.b.n.b<List<NoloNearbySite?>?> {
    override fun a(nearbySiteList: List<NoloNearbySite?>?) {
        // A null or empty result shows a no-results popup and leaves addresses unchanged.
        if (nearbySiteList == null || nearbySiteList.isEmpty()) {
            val builder = Notification.Builder(R.string.Site_Search_No_Results)
            builder.displayType = Notification.DisplayType.OPTION_POP_UP
            fragment.showNotification(builder.build(), false, null, false)
        } else {
            @Suppress("UNCHECKED_CAST")
            fragment.addresses = nearbySiteList as List<NoloNearbySite>
            // The first result is selected by default.
            fragment.selectAddress(0)
        }
    }
}
