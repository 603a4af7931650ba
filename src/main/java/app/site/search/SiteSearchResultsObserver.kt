/*
 * Handles an address lookup result for site search. A null or empty list shows a no-results
 * pop-up. Otherwise the list is stored on the fragment and its first entry is selected.
 */
package app.site.search

import android.location.Address
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

class SiteSearchResultsObserver(private val fragment: SiteSearchFragment) : io.reactivex.functions.Consumer<List<Address>?> {
    override fun accept(nearbySiteList: List<Address>?) {
        if (nearbySiteList == null || nearbySiteList.isEmpty()) {
            val builder = Notification.Builder(R.string.Site_Search_No_Results)
            builder.displayType = Notification.DisplayType.OPTION_POP_UP
            fragment.showNotification(builder.build(), false, null, false)
        } else {
            fragment.addresses = nearbySiteList
            fragment.selectAddress(0)
        }
    }
}
