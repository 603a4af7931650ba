package app.site.search

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import app.locator.LocationSearcher
import app.site.adapter.GeocodeDropdownAdapter
import app.site.details.SiteSearchPagerAdapter
import app.sitesearch.map.NearbySitesMapView
import app.sitesearch.map.SiteSearchListView
import app.di.isLocationEnabled
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.di.provideOrderSetupNavigationCoordinator
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.lifecycle.AppLifecycleListener
import com.norsarel.ao.core.app.lifecycle.AppLifecycleObserver
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.control.tasker.geocode.IGeocodeTasker
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.layout.CustomTabLayout
import com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView
import com.unionjoints.engage.R
import java.util.ArrayList
import javax.inject.Inject

class SiteSearchFragment : SiteSelectionBaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // region Injection
    @Inject
    lateinit var geocodeHelper: LocationSearcher

    @Inject
    lateinit var geocodeTasker: IGeocodeTasker

    @Inject
    lateinit var loadSitesTasker: ILoadSitesTasker

    @Inject
    lateinit var locationButler: ILocationButler

    @Inject
    lateinit var siteButler: ISiteButler
    // endregion

    // UI Components
    lateinit var tlSiteSearch: CustomTabLayout
    lateinit var searchView: CustomSiteSearchView
    lateinit var lvSearchResult: ListView
    lateinit var vpSiteSearch: ViewPager

    /**
     * The menu item for the search view
     */
    var searchMenuItem: MenuItem? = null

    /**
     * Set once a geocode request has been submitted. While it is set, geocode callbacks
     * from the search view are skipped.
     */
    var geocodeInProgress = false

    /**
     * If a user searches and then clicks one of the results from the dropdown, we're going to need
     * to capture that result in order to load nearby sites from it.
     */
    var addresses: List<Address> = ArrayList()

    // region Loading Tabs

    /**
     * Display the list view
     */
    lateinit var vSiteSearchList: SiteSearchListView

    /**
     * Display the map view with nearby location pins
     */
    lateinit var vSiteSearchMap: NearbySitesMapView

    lateinit var vGoogleMap: MapView

    /**
     * Shared state between the list and map tabs
     */
    var siteSearchState = SiteSearchFavoriteUpdate()
    var firstLocationAttempt = true

    /**
     * Set when the user is sent to the app settings, to request the location again upon resume
     */
    var fragmentResumed = false

    /**
     * Set when the app goes to the background, to request the location again upon foreground
     */
    var appInBackground = false
    // endregion

    override fun getFragmentLabel(): String = stringsManager[R.string.Locations_NavBarTitle]

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.SITE_SEARCH

    override fun getAnalyticsLabel(): String = getTextValue(R.string.analytics_page_locations)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.frag_site_search_main, container, false)

    override fun inject() {
        val coreComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(coreComponent.engageModule)
        analyticsHelper = coreComponent.provideAnalyticsHelperProvider.get()
        bus = coreComponent.provideBusProvider.get()
        colorsManager = coreComponent.provideColorsManagerProvider.get()
        configuration = coreComponent.provideCoreConfigurationProvider.get()
        engageLogger = coreComponent.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(coreComponent.engageModule)
        stringsManager = coreComponent.provideStringsManagerProvider.get()
        appSessionButler = coreComponent.provideAppSessionButlerProvider.get()
        barcodeTasker = coreComponent.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = coreComponent.provideCartButlerProvider.get()
        context = provideContext(coreComponent.engageModule)
        customerButler = coreComponent.provideCustomerButlerProvider.get()
        fontButler = coreComponent.provideFontButlerProvider.get()
        imageLoader = coreComponent.provideImageLoaderProvider.get()
        loyaltyButler = coreComponent.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = coreComponent.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = coreComponent.provideMessagesButlerProvider.get()
        settingsButler = coreComponent.provideSettingsButlerProvider.get()
        orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(
                coreComponent.navigationCoordinatorModule)
        primingButler = coreComponent.providePrimingButlerProvider.get()
        setFavoriteSitesCoordinator = coreComponent.provideSetFavoriteSitesCoordinatorProvider.get()
        geocodeHelper = coreComponent.provideGeocodeHelperProvider.get()
        geocodeTasker = coreComponent.provideGeocodeTaskerProvider.get()
        loadSitesTasker = coreComponent.provideLoadSitesTaskerProvider.get()
        locationButler = coreComponent.providesLocationButlerProvider.get()
        siteButler = coreComponent.provideSiteButlerProvider.get()
    }

    override fun loadToolbarIcons() {
        super.loadToolbarIcons()
        val target = createIconTarget(R.drawable.ic_search_white_24dp)
        imageLoader.load(
                ImageLoadConfig.newBuilder(target.target)
                        .setImageName(getString(R.string.image_name_icon_search))
                        .prioritize()
                        .build()
        )
    }

    override fun onDestroy() {
        // MapView needs its lifecycle forwarded by hand. The map is destroyed before the
        // superclass, and pending favorite changes are synced last.
        vGoogleMap.onDestroy()
        super.onDestroy()
        setFavoriteSitesCoordinator.syncFavoriteSites()
    }

    override fun onLowMemory() {
        vGoogleMap.onLowMemory()
        super.onLowMemory()
    }

    /**
     * Option to show/hide menu items.
     */
    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the options menu
        inflater.inflate(R.menu.site_search_menu, menu)
        val searchManager = baseActivity!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Get the search menu item
        searchMenuItem = menu.getItem(0)

        val searchItem = menu.findItem(R.id.site_search_item)
        // This is a non-null cast, so a missing item or action view throws here rather than
        // leaving searchView unset.
        searchView = searchItem?.actionView as CustomSiteSearchView

        searchView.setBaseActivity(baseActivity!!)
        searchView.setSearchableInfo(searchManager.getSearchableInfo(baseActivity!!.componentName))

        searchView.setQueryHint(R.string.Locations_SearchBarPlaceholder)

        // The results list is shown or hidden on every callback, even when the records themselves
        // are skipped by the check below.
        searchView.setOnGeocode { locationRecords ->
            setResultsVisible(!locationRecords.isEmpty())

            // If geocode callback is in progress, don't process it. The result isn't needed anyway.
            // If there are no locations, don't process it. Nothing to update.
            if (!geocodeInProgress && !locationRecords.isEmpty()) {
                // Save the addresses so a selected result can be looked up
                addresses = locationRecords

                // The dropdown shows the closest results, while addresses keeps the full list.
                // selectAddress indexes into that full list using the dropdown position.
                val closestResults = geocodeHelper.getClosestResults(locationRecords)
                val dropdownAdapter = GeocodeDropdownAdapter(activity, closestResults)
                lvSearchResult.adapter = dropdownAdapter

                // Load nearby sites for a selected address
                lvSearchResult.setOnItemClickListener { _, _, position, _ ->
                    selectAddress(position)
                }

            }
        }

        searchView.onSubmitSearch = { query ->
            // If addresses were already geocoded, select the first one.
            // Otherwise geocode the submitted query.
            if (!addresses.isEmpty()) {
                // Submitting reuses the addresses saved by the last geocode callback and picks the
                // first one. A new geocode request is made only when nothing has been saved yet.
                selectAddress(DEFAULT_INDEX)
            } else if (!query.isEmpty()) {
                // This is the only place geocodeInProgress is set. From then on, the geocode
                // callback above still toggles the results list but no longer replaces the
                // addresses or the dropdown adapter.
                val geocodeObservable =
                        this.geocodeTasker.loadGeocodedSitesObservable(query)
                geocodeObservable.subscribe(
                        SiteSearchResultsObserver(this)
                )

                // Flag that a geocode request is in progress so the search view's
                // geocode callbacks are skipped.
                geocodeInProgress = true
            }
        }

        // If the text is empty, set the results to hidden.
        searchView.onQueryTextChange = { query ->
            if (query.isEmpty()) {
                // Only an empty query hides the results. Non-empty text relies on the geocode
                // callback to show them.
                setResultsVisible(false)
            }
        }

        searchMenuItem?.title = stringsManager[R.string.ActionBar_Site_Search]
    }

    /**
     * Process menu item selections.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.site_search_item -> {
                // Hide the home button while the search view is open
                baseActivity!!.toggleHomeButton(false)

                // Setting isIconified to false expands the search view in place. Returning true
                // marks the item as handled.
                searchView.isIconified = false
                return true
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vpSiteSearch = view.findViewById<ViewPager>(R.id.act_sites_site_search_vp)
        tlSiteSearch = view.findViewById<CustomTabLayout>(R.id.act_sites_site_search_tl)
        lvSearchResult = view.findViewById<ListView>(R.id.view_geocode_dropdown_lv)

        // Add List View
        vSiteSearchList = SiteSearchListView(baseActivity!!)
        vSiteSearchList.setUp(
                baseActivity!!,
                this,
                onLocationRequestClick = { handleLocationRequest() },
                onOrderModeClick = { site, orderMode -> selectSite(site, orderMode, 2) },
                onMapLocationClick = { site ->
                    vSiteSearchMap.onMapLocationClick.invoke(site)
                    vpSiteSearch.setCurrentItem(1, true)
                },
                onFavoriteClick = {
                    siteSearchState.lastKnowNearbySites?.let { sites ->
                        siteSearchState.lastKnowCenterCoordinates?.let { mapCenter ->
                            siteSearchState.listNeedsRefresh = true
                            vSiteSearchMap.showSites(mapCenter, sites)
                        }
                    }
                }
        )

        // Add Map View
        vSiteSearchMap = NearbySitesMapView(context)
        vSiteSearchMap.setUp(
                baseActivity!!,
                this,
                savedInstanceState,
                onLocationRequestClick = { handleLocationRequest() },
                onOrderModeClick = { site, orderMode -> selectSite(site, orderMode, 2) },
                onFavoriteClick = {
                    siteSearchState.lastKnowNearbySites?.let { sites ->
                        siteSearchState.mapNeedsRefresh = true
                        vSiteSearchList.setSites(sites)
                    }
                }
        )

        // The MapView must be assigned here, before onResume, onLowMemory or onDestroy forward
        // lifecycle calls to it. Touching this lateinit property earlier throws.
        vGoogleMap = vSiteSearchMap.mapView

        vpSiteSearch.adapter = SiteSearchPagerAdapter(vSiteSearchList, vSiteSearchMap)
        // Any scroll of the pager collapses an expanded search, so the dropdown never covers a
        // page that is being swiped.
        vpSiteSearch.setOnScrollChangeListener { _, _, _, _, _ ->
            collapseSearch()
        }
        tlSiteSearch.setupWithViewPager(vpSiteSearch)
        tlSiteSearch.setBackgroundColor(colorsManager.getThemeColor(R.color.primary))
        // Tab titles are set by index: 0 is the list and 1 is the map. This must match the order
        // passed to SiteSearchPagerAdapter.
        tlSiteSearch.setTabTitle(R.string.Site_Search_List_Tab_Label, 0)
        tlSiteSearch.setTabTitle(R.string.Site_Search_Map_Tab_Label, 1)

        tlSiteSearch.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No-op
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No-op

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // A favorite change in one tab updates that tab's view and marks the other one
                // stale. The refresh is deferred until a tab is selected, and it runs only once
                // both the sites and the map center are known. Each flag is cleared after its
                // redraw.
                siteSearchState.lastKnowNearbySites?.let { sites ->
                    siteSearchState.lastKnowCenterCoordinates?.let { mapCenter ->
                        if (siteSearchState.mapNeedsRefresh) {
                            vSiteSearchMap.showSites(mapCenter, sites)
                            siteSearchState.mapNeedsRefresh = false
                        }
                        if (siteSearchState.listNeedsRefresh) {
                            vSiteSearchList.setSites(sites)
                            siteSearchState.listNeedsRefresh = false
                        }
                    }
                }
            }
        })

        // Attempt to load sites that was saved in app session.
        loadSitesTasker.loadSessionSites()

        // Load nearby sites every time a user lands on the locations page
        if (isLocationEnabled(baseActivity!!)) {
            requestCurrentLocation()
        } else {
            requestLocationPermission()
        }
    }

    override fun onResume() {
        vGoogleMap.onResume()
        super.onResume()
        if (fragmentResumed) {
            if (isLocationEnabled(baseActivity!!)) {
                requestCurrentLocation()
            }
        }

        // A single listener field is replaced on each resume, so the most recently resumed
        // fragment receives the foreground and background events.
        AppLifecycleObserver.listener = object : AppLifecycleListener {
            override fun trackAppForeground() {
                // only request location if coming from
                // a background state
                if (appInBackground) {
                    // appInBackground is reset only when a location request is actually made. If
                    // the check fails, the next foreground event checks again.
                    if (isLocationEnabled(context)) {
                        requestCurrentLocation()
                        appInBackground = false
                    }
                }
            }

            override fun trackAppBackground() {
                appInBackground = true
            }
        }
    }

    /**
     * Hide the search results and collapse the search view if it is expanded
     */
    fun collapseSearch() {
        // Collapsing happens only while the search action view is expanded. Invalidating the
        // options menu rebuilds it, so the search view is re-created in its collapsed state.
        if (searchMenuItem?.isActionViewExpanded == true) {
            setResultsVisible(false)
            baseActivity!!.invalidateOptionsMenu()
        }
    }

    /**
     * Request device's current location and load the sites near it.
     * If no location is found, retry once.
     */
    fun requestCurrentLocation() {
        setProgressVisible(true)

        locationButler.getLocation(object : ILocationButler.LocationCallback {
            override fun onLocationFound(latLng: LatLng?) {
                if (latLng != null) {
                    loadSitesTasker.loadNearbySites(
                            latLng,
                            10,
                            SiteSearchCallback(this@SiteSearchFragment, latLng, false)
                    )
                } else {
                    // The retry flag is cleared before the second request is issued, since a null
                    // location may be answered within that call. Nothing here sets it back to true,
                    // so a null location is retried once for this fragment instance; after that,
                    // the progress indicator is simply hidden.
                    if (firstLocationAttempt) {
                        firstLocationAttempt = false
                        requestCurrentLocation()
                    } else {
                        setProgressVisible(false)
                    }
                }
            }
        })
    }

    /**
     * Handle Location Permission Requests
     */
    fun requestLocationPermission() {
        // request the location permission, which will show the OS dialog if this is the first occurrence
        primingButler.requestLocationRequirements(
                baseActivity!!,
                true,
                { requestCurrentLocation() },
                {
                    // The denial path waits 100 ms before asking for the location, while the
                    // granted path asks at once. Handler() with no arguments posts to the looper
                    // of the calling thread.
                    Handler().postDelayed(
                            { requestCurrentLocation() },
                            100
                    )
                })
    }

    /**
     * Handle logic to trigger a location request based on permission status
     */
    private fun handleLocationRequest() {
        collapseSearch()

        // The same check as on view creation comes first. If the permission dialog may still be
        // shown, it is used; otherwise the app details settings screen is the only remaining
        // route.
        if (isLocationEnabled(baseActivity!!)) {
            requestCurrentLocation()
        } else if (primingButler.state.shouldShowLocationPermissionDialog) {
            requestLocationPermission()
        } else {
            // The permission dialog can't be shown, send the user to the app settings
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // This flag is set before leaving for the system settings screen so that onResume asks
            // for the location again on return. It is not cleared afterwards, so every later
            // resume repeats that check.
            fragmentResumed = true
            intent.data = Uri.parse("package:" + baseActivity!!.packageName)
            baseActivity!!.startActivity(intent)
        }
    }


    /**
     * The lvSearchResult should only be visible when there is text in the searchView. Toggle
     * visibility based on that state
     * @param visible
     */
    fun setResultsVisible(visible: Boolean) {
        lvSearchResult.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Load the sites near the address at the given position.
     *
     * @param position position of address
     */
    fun selectAddress(position: Int) {
        // A position at or beyond the saved list size is ignored, so no sites are loaded. The
        // search is still collapsed below.
        if (!addresses.isEmpty() && addresses.size > position) {
            val address = addresses[position]
            val location = LatLng(address.latitude, address.longitude)
            setProgressVisible(true)
            loadSitesTasker.loadNearbySites(
                    location,
                    10,
                    SiteSearchCallback(this, location, true)
            )
        }

        // The search collapses whether or not an address was selected.
        collapseSearch()
    }
}
