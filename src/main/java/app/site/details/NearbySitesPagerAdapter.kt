package app.site.details

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.sitesearch.map.SiteDetailCarouselView
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import java.util.LinkedList

class NearbySitesPagerAdapter(
        private val baseActivity: BaseActivity,
        var nearbySites: LinkedList<NoloNearbySite>,
        private val infoIconOnClickListener: (NoloNearbySite) -> Unit,
        private val onFavoriteClickListener: (Boolean, Boolean) -> Unit,
        private val onOrderModeClickListener: (NoloNearbySite, Int) -> Unit) : PagerAdapter() {

    private val siteByView = HashMap<View, NoloNearbySite>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as SiteDetailCarouselView
        siteByView.remove(view)
        container.removeView(view)
    }

    override fun getCount(): Int {
        return nearbySites.size
    }

    /**
     * Accepts either the site model or the carousel view that instantiateItem returns as the object.
     */
    override fun getItemPosition(`object`: Any): Int {
        val selectedId = ((`object` as? NoloNearbySite) ?: siteByView[`object`])?.siteId

        // Return the index of the currently-displayed site's id, if it still exists in the site list
        nearbySites.map { it.siteId }.forEachIndexed { index, id ->
            if (selectedId == id) {
                return index
            }
        }

        // The site is not in the site list, so default to the first site (index 0)
        return 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A new view is built for every page; no views are reused after destroyItem.
        val view = SiteDetailCarouselView(baseActivity)
        view.onFavoriteClickListener = onFavoriteClickListener
        view.onOrderModeClickListener = onOrderModeClickListener
        view.infoIconOnClickListener = infoIconOnClickListener
        view.setup(nearbySites[position])
        siteByView[view] = nearbySites[position]
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity match works because instantiateItem returns the view itself as the key.
        return view == `object`
    }
}
