/*
 * Pages between two fixed views: the site list at position 0 and the nearby sites map at position
 * 1. Each view is added to the container when its page is instantiated and removed when the page
 * is destroyed.
 */
package app.site.details

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.sitesearch.map.NearbySitesMapView
import app.sitesearch.map.SiteSearchListView

class SiteSearchPagerAdapter(val vSiteSearchList: SiteSearchListView,
                             val vSiteSearchMapView: NearbySitesMapView) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is SiteSearchListView) {
            container.removeView(`object` as View)
        } else if (`object` is NearbySitesMapView) {
            container.removeView(`object` as View)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Any position other than 0 gets the map view.
        val v = if (position == 0) vSiteSearchList else vSiteSearchMapView
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This check holds because instantiateItem returns the same view it added as the page key.
        return view == `object`
    }

    override fun getCount(): Int = 2
}
