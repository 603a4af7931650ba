/*
 * On a tap, hides the results list and then selects the address at the tapped position.
 */
package app.site.search

import android.view.View
import android.widget.AdapterView

class SiteItemClickListener(private val fragment: SiteSearchFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.setResultsVisible(false)
        fragment.selectAddress(position)
    }
}
