/*
 * Shows a map with a swipeable pager of site cards over it and keeps the two in step. init pulls
 * dependencies from the Dagger component, inflates the layout and finds the pager. setUp must then
 * run to store the host and its callbacks and to create the map. Once mapManager is set,
 * updateSites fills displaySites with favorites and then non-favorite nearby sites, builds a new
 * pager adapter over that list and links map selections to pager moves. SitePageChangeListener
 * reads displaySites and ignorePageChange to move the camera when the user swipes.
 */
package app.sitesearch.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.di.provideFavoriteCheckBoxUtil
import app.favorites.FavoriteSiteToggler
import app.favorites.NearbySiteMarkers
import app.cache.ImageLoader
import app.ui.tint.ThemeTinter
import app.site.details.NearbySitesPagerAdapter
import app.site.search.SiteSearchFragment
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingConstraintLayout
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import java.util.LinkedList
import javax.inject.Inject

class NearbySitesMapView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : SlidingConstraintLayout(context, attrs) {

  private lateinit var mvSiteSearchMap: MapView
  val mapView: MapView
    get() = mvSiteSearchMap

  @Inject
  lateinit var colorManager: ThemeTinter

  @Inject
  lateinit var customerButler: ICustomerButler
  var pagerAdapter: NearbySitesPagerAdapter? = null
    private set

  @Inject
  lateinit var favoriteCheckBoxUtil: FavoriteSiteToggler
  private lateinit var baseActivity: BaseActivity

  @Inject
  lateinit var imageLoader: ImageLoader
  lateinit var viewPager: ViewPager
    private set
  /**
   * Stays null until assigned from outside; while it is null, updateSites only records the first
   * non-empty site list and shows nothing.
   */
  var mapManager: NearbySiteMarkers? = null

  private lateinit var onFavoriteClick: () -> Unit
  private lateinit var onMapClick: () -> Unit
  lateinit var onMapLocationClick: (NoloNearbySite) -> Unit
    private set
  private lateinit var onOrderModeClick: (NoloNearbySite, Int) -> Unit

  lateinit var siteSearchMainFragment: SiteSearchFragment

  private var allNearbySites: List<NoloNearbySite>? = null // Don't unnecessarily save and re-show map items. Only do for first set.
  /**
   * Set just before a map selection scrolls the pager, so SitePageChangeListener skips
   * re-centering for that one page change; the listener clears it after every selection.
   */
  var ignorePageChange = false
  /**
   * Shared with the pager adapter and SitePageChangeListener, so pager positions are indexes into
   * this list; it is cleared and refilled in place on each update.
   */
  var displaySites: LinkedList<NoloNearbySite> = LinkedList()

  lateinit var onLocationRequestClick: () -> Unit

  /**
   * Keeps the host and its callbacks, then creates the map; the markers come once it is ready.
   */
  fun setUp(
    activity: BaseActivity,
    fragment: SiteSearchFragment,
    savedInstanceState: Bundle?,
    onLocationRequestClick: () -> Unit,
    onOrderModeClick: (NoloNearbySite, Int) -> Unit,
    onFavoriteClick: () -> Unit
  ) {
    baseActivity = activity
    siteSearchMainFragment = fragment
    this.onLocationRequestClick = onLocationRequestClick
    this.onOrderModeClick = onOrderModeClick
    this.onFavoriteClick = onFavoriteClick
    // Added at index 0 so the map fills the layout behind the inflated pager and icon views.
    mvSiteSearchMap = MapView(context)
    addView(mvSiteSearchMap, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    // onCreate has to run before getMapAsync; the same saved state also goes to the ready
    // callback.
    mvSiteSearchMap.onCreate(savedInstanceState)
    mvSiteSearchMap.getMapAsync(MapReadyCallback(this, savedInstanceState))
  }

  /**
   * Adopts a map view created elsewhere in place of the one from setUp and requests it with no
   * saved state.
   */
  fun initMapMarkers(mapView: MapView) {
    this.mvSiteSearchMap = mapView
    mapView.getMapAsync(MapReadyCallback(this, null))
  }

  fun initOnFavoriteClick(clickTrigger: () -> Unit) {
    onFavoriteClick = clickTrigger
  }

  fun initOnMapClick(clickTrigger: () -> Unit) {
    onMapClick = clickTrigger
  }

  fun initOnOrderModeClick(clickTrigger: (NoloNearbySite, Int) -> Unit) {
    onOrderModeClick = clickTrigger
  }

  fun initParentActivity(parentActivity: BaseActivity) {
    baseActivity = parentActivity
  }

  @JvmOverloads
  fun showSites(centerCoordinates: LatLng, nearbySites: List<NoloNearbySite>) {
    updateSites(centerCoordinates, nearbySites)
  }

  @JvmOverloads
  fun updateSites(
    centerCoordinates: LatLng,
    nearbySites: List<NoloNearbySite>,
    preferNewSites: Boolean = false
  ) {
    var nearbySites = nearbySites
    // Only the first non-empty list is kept, so a later empty result can fall back to it.
    if (allNearbySites == null && nearbySites.isNotEmpty()) {
      allNearbySites = nearbySites
    }
    mapManager?.let {
      displaySites.clear()
      // An empty update reuses that first list; if none was ever kept, the list stays empty.
      if (nearbySites.isEmpty()) {
        nearbySites = allNearbySites ?: nearbySites
      }
      // sites is the same object as displaySites, so the adds below fill the shared list.
      val sites: LinkedList<NoloNearbySite> = displaySites
      if (customerButler.isUserAuthenticated) {
        for (site in customerButler.sortedFavoriteSites) {
          sites.add(site)
        }
      }
      for (site in nearbySites) {
        // Favorites are skipped here, so a site never appears twice; for a signed-in user,
        // favorites [A, B] and nearby [B, C] give displaySites [A, B, C].
        if (!customerButler.favoriteSiteIds.contains(site.siteId)) {
          sites.add(site)
        }
      }
      // No favorites and no nearby sites: only move the map
      if (this.displaySites.isEmpty()) {
        it.showSites(centerCoordinates, displaySites)
        return
      }
      mapManager?.let {
        // A new adapter is built on each non-empty update, bound to the same displaySites list.
        pagerAdapter = NearbySitesPagerAdapter(
          baseActivity,
          this.displaySites,
          { onMapClick() },
          { isFavorite, animate ->
            onFavoriteClick()
            favoriteCheckBoxUtil.showFavoriteNotification(
              siteSearchMainFragment,
              isFavorite,
              animate
            )
          },
          { nearbySite, position -> onOrderModeClick(nearbySite, position) }
        )
        viewPager.adapter = pagerAdapter
        // When the map reports a selected site, flag the page change so the listener does not move
        // the camera again, then scroll to that site's card.
        mapManager?.onSiteSelected = { site ->
          ignorePageChange = true
          viewPager.setCurrentItem(displaySites.indexOfFirst { it.siteId == site.siteId }, true)
        }
        onMapLocationClick = {
          for ((index, currentSite) in this.displaySites.withIndex()) {
            if (currentSite.siteId == it.siteId) {
              viewPager.currentItem = index // Jump to position
              break
            }
          }
        }
        viewPager.addOnPageChangeListener(SitePageChangeListener(it, this))
      }

      // With preferNewSites the camera goes to the first incoming site rather than the first
      // favorite; displaySites [A, B, C] and nearbySites [B, C] center on B and open the pager at
      // index 1.
      val firstNearbySite: NoloNearbySite = if (preferNewSites && nearbySites.isNotEmpty()) {
        nearbySites.first()
      } else {
        displaySites.first()
      }
      it.showSites(
        LatLng(
          firstNearbySite.latitude,
          firstNearbySite.longitude
        ), displaySites
      ) // Move to center of the first
      val positionOfSite = displaySites.indexOfFirst {
        it.siteId == firstNearbySite.siteId
      }
      // A changed page fires onPageSelected, which also centers on the marker found at that site's
      // exact coordinates.
      viewPager.currentItem = positionOfSite
    }
  }

  init {
    // Fields are filled by hand from the component and must be set before the icon setup below,
    // which uses imageLoader and colorManager.
    val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
    colorManager = component.provideColorsManagerProvider.get()
    customerButler = component.provideCustomerButlerProvider.get()
    favoriteCheckBoxUtil = provideFavoriteCheckBoxUtil(component.engageModule)
    imageLoader = component.provideImageLoaderProvider.get()
    inflate(context, R.layout.view_site_search_map, this)
    val iconImageView: CustomImageView = findViewById(R.id.view_site_search_map_nearby_icon_iv)
    imageLoader.load(
      ImageLoadConfig.newBuilder(iconImageView)
        .setImageName(context.getString(R.string.image_name_site_search_nearby_icon))
        .setPlaceholderDrawableResourceId(R.drawable.ic_current_location)
        .setPlaceholderDrawableTintResourceId(R.color.secondary)
        .build()
    )
    val iconTextView: CustomTextView = findViewById(R.id.view_site_search_map_nearby_icon_label_tv)
    iconTextView.setTextColor(colorManager.getThemeColor(R.color.secondary))
    val background: View = findViewById(R.id.view_site_search_map_nearby_background_v)
    background.setOnClickListener(LocationRequestClickListener(this))
    // Looked up during construction, so the pager exists before any updateSites call.
    viewPager = findViewById(R.id.view_site_search_map_vp)
  }
}
