/*
 * Hosts the site search list. setUp stores the activity, fragment and callbacks and builds a
 * SiteSearchListAdapter wired to them. setSites then refills the adapter's row table and attaches
 * the adapter to the RecyclerView. Rows are (type, key) pairs: types 1 and 4 are favorite and
 * nearby sites whose key indexes nearbySitesById, and the header and empty rows use key -1.
 * setSites reads siteSearchListAdapter, so setUp must run first.
 */
package app.sitesearch.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavEvent
import app.navigation.args.SiteDetailsArgs
import app.site.details.SiteSearchListAdapter
import app.site.search.SiteSearchFragment
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R

class SiteSearchListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    lateinit var siteSearchListAdapter: SiteSearchListAdapter
    lateinit var activity: BaseActivity
    lateinit var onFavoriteClick: () -> Unit
    lateinit var siteSearchMainFragment: SiteSearchFragment
    lateinit var onMapLocationClick: (NoloNearbySite) -> Unit
    lateinit var onOrderModeClick: (NoloNearbySite, Int) -> Unit
    lateinit var onLocationRequestClick: () -> Unit

    /**
     * Assigned once in init after inflation, so it always refers to the list inside this view's
     * own layout.
     */
    private val recyclerView: RecyclerView

    init {
        inflate(context, R.layout.view_site_search_list, this)
        recyclerView = findViewById(R.id.view_site_search_list_rv)
    }

    /**
     * Keeps the host and its callbacks and builds the adapter: the map icon goes to
     * onMapLocationClick and the info icon opens the site's details.
     */
    fun setUp(
        activity: BaseActivity,
        siteSearchMainFragment: SiteSearchFragment,
        onLocationRequestClick: () -> Unit,
        onOrderModeClick: (NoloNearbySite, Int) -> Unit,
        onMapLocationClick: (NoloNearbySite) -> Unit,
        onFavoriteClick: () -> Unit
    ) {
        this.activity = activity
        this.siteSearchMainFragment = siteSearchMainFragment
        this.onLocationRequestClick = onLocationRequestClick
        this.onOrderModeClick = onOrderModeClick
        this.onMapLocationClick = onMapLocationClick
        this.onFavoriteClick = onFavoriteClick
        // Every setUp call builds a fresh adapter. The adapter's own favorite, map and settings
        // callbacks come from this call's arguments.
        siteSearchListAdapter = SiteSearchListAdapter(activity).apply {
            onMapLocationClickListener = onMapLocationClick
            // orderSetupInProgress is read from the fragment at click time, not at setUp time.
            onInfoClickListener = {
                siteSearchMainFragment.navigateToTargetFromInitiator(NavEvent.SITE_INFO_ICON_PRESSED,
                        SiteDetailsArgs(it, siteSearchMainFragment.orderSetupInProgress))
            }
            onOrderModeClickListener = onOrderModeClick
            onManageSettingsClickListener = onLocationRequestClick
            // The adapter's two Boolean arguments are dropped, and only the no-argument
            // onFavoriteClick runs.
            onFavoriteClickListener = { _, _ -> onFavoriteClick() }
        }
    }

    fun setSites(nearbySites: List<NoloNearbySite>) {
        siteSearchListAdapter.apply {
            // Both tables are cleared so that each call rebuilds the rows from scratch instead of
            // appending to earlier results.
            siteEntries.clear()
            nearbySitesById.clear()

            //If the user is authenticated, add the favorites header entry (type 0)
            if (customerButler.isUserAuthenticated) {
                siteEntries.add(Pair(0, -1))

                val favoriteSites = customerButler.sortedFavoriteSites

                //If they have favorite sites, add a favorite entry (type 1) for each of them
                //Otherwise, add the empty favorites entry (type 2)
                if (favoriteSites.isNotEmpty()) {
                    favoriteSites.forEachIndexed { index, site ->
                        siteEntries.add(Pair(1, index))
                        // Favorites take the keys 0 to n-1 in their sorted order.
                        nearbySitesById[index] = site
                    }
                } else {
                    siteEntries.add(Pair(2, -1))
                }
            }

            //Always add the nearby header entry (type 3) and then the nearby entries (type 4), keyed after the favorite sites
            siteEntries.add(Pair(3, -1))
            // Nearby keys start after the favorite count, so the two key ranges never collide.
            // This offset is read even when the user is not authenticated.
            val siteId = customerButler.sortedFavoriteSites.size
            // Sites already in favoriteSiteIds are left out of the nearby section. For example,
            // with favorites {A, B} and nearby [B, C, D], the nearby rows are C with key 2 and D
            // with key 3.
            val nearbyFavorites = nearbySites.filter { !customerButler.favoriteSiteIds.contains(it.siteId) }
            nearbyFavorites.forEachIndexed { index, site ->
                siteEntries.add(Pair(4, index + siteId))
                nearbySitesById[index + siteId] = site
            }

            //If there are no nearby sites available, add a single siteEntry (type 5) representing an empty site list row.
            if (nearbyFavorites.isEmpty()) {
                // This row also appears when every nearby site was a favorite and was filtered
                // out.
                siteEntries.add(Pair(5, -1))
            }

            notifyDataSetChanged()
        }

        // The adapter is set again on every call; it is the one built by the latest setUp.
        recyclerView.adapter = siteSearchListAdapter
    }

    /**
     * Draws the divider under each laid-out child except the last one. Each divider spans the
     * list's width inside its horizontal padding and is as tall as the drawable's intrinsic
     * height.
     */
    inner class DividerItemDecoration(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val paddingLeft = parent.paddingLeft
            val paddingRight = parent.width - parent.paddingRight

            // When there are fewer than two children the range is empty and nothing is drawn.
            for (i in 0..(parent.childCount - 2)) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Despite their names, these values are the divider's top and bottom edges: the
                // child's bottom plus its bottom margin, and that plus the divider height.
                val paddingTop = child.bottom + params.bottomMargin
                val paddingBottom = paddingTop + mDivider.intrinsicHeight
                mDivider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom)
                mDivider.draw(canvas)
            }
        }
    }
}
