/*
 * Hosts the site search and site details screens in the single fragment container of the default
 * layout. inject() copies the base activity's shared dependencies, this activity's two fragment
 * providers and the image loader out of the Dagger component. Because these fields are lateinit,
 * reading any of them before inject() has set it throws. navigateToFragment picks a fragment from
 * the "fragment_target" string in its arguments, forwards the whole bundle to that fragment and
 * passes the built item to the navigation manager. onCreate preloads the images those screens use.
 */
package com.norsarel.ao.core.ui.sites

import android.os.Bundle
import app.cache.ImageLoader
import app.di.provideGetAvailableFilesTasker
import app.navigation.ActivityRouter
import app.navigation.NavItem
import app.site.search.SiteDetailsFragment
import app.site.search.SiteSearchFragment
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Provider

class SitesActivity : BaseActivity() {

    /**
     * Held as a Provider, so navigateToFragment asks the component for this fragment each time it
     * navigates instead of the activity keeping one instance.
     */
    @Inject
    lateinit var siteSearchMainFragmentProvider: Provider<SiteSearchFragment>

    @Inject
    lateinit var siteDetailsFragmentProvider: Provider<SiteDetailsFragment>

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun getFragmentContainer() = R.id.act_default_container

    override fun getContentViewId() = R.layout.act_default

    /**
     * The default first fragment uses the tag "SiteSearchMainFragment", the same tag the fallback
     * branch of navigateToFragment uses.
     */
    override fun getDefaultFirstFragment() = ActivityRouter(3, "SiteSearchMainFragment")

    override fun inject() {
        // The cast throws ClassCastException if the injector is any other component type.
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        appReviewTasker = component.provideAppReviewTaskerProvider.get()
        appSessionButler = component.provideAppSessionButlerProvider.get()
        beaconHelper = component.provideBeaconHelperProvider.get()
        bus = component.provideBusProvider.get()
        cartButler = component.provideCartButlerProvider.get()
        colorsManager = component.provideColorsManagerProvider.get()
        contentButler = component.provideContentButlerProvider.get()
        customerButler = component.provideCustomerButlerProvider.get()
        // This is stored as a provider rather than a resolved instance, so the manager is fetched
        // only when it is needed.
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider
        // This tasker is built by calling a function with the component's tasker module rather
        // than through a component provider.
        getAvailableFilesTasker = provideGetAvailableFilesTasker(component.taskerModule)
        getCustomerInfoTasker = component.provideGetCustomerInfoTaskerProvider.get()
        loadSettingsTasker = component.provideLoadSettingsTaskerProvider.get()
        loadStringsTasker = component.provideLoadStringsTaskerProvider.get()
        logoutTasker = component.provideLogoutTaskerProvider.get()
        navigationDrawerFragmentProvider = component.provideNavigationDrawerFragmentProvider
        primingButler = component.providePrimingButlerProvider.get()
        sessionControlButler = component.provideSessionControlsButlerProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
        stringsManager = component.provideStringsManagerProvider.get()

        siteSearchMainFragmentProvider = component.provideSiteSearchMainFragmentProvider
        siteDetailsFragmentProvider = component.provideSiteDetailsFragmentProvider

        imageLoader = component.provideImageLoaderProvider.get()
    }

    override fun navigateToFragment(args: Bundle) {
        // With a null default, a missing key yields null, which falls through to the search
        // fragment below.
        val fragmentTarget = args.getString("fragment_target", null)

        // A target of "SiteDetailsFragment" opens the details screen. A null value, an empty
        // string or any other string opens the search main fragment.
        val navItem = when (fragmentTarget){
            "SiteDetailsFragment" -> {
                NavItem.Builder(
                    fragmentContainer,
                    "SiteDetailsFragment",
                    siteDetailsFragmentProvider.get()
                )
            }

            else -> {
                NavItem.Builder(
                    fragmentContainer,
                    "SiteSearchMainFragment",
                    siteSearchMainFragmentProvider.get()
                )
            }
        }

        // The whole incoming bundle, including the "fragment_target" key, becomes the fragment's
        // arguments.
        navItem.arguments = args

        navigationManager.navigateToFragmentInternal(
            navItem.build(),
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after the base onCreate and passes string resource ids for the site status, map
        // marker and order-mode images to the loader.
        imageLoader.preloadImages(
            listOf(
                R.string.image_name_site_status_indicator_on_alternate,
                R.string.image_name_site_status_indicator_on,
                R.string.image_name_default_map_icon,
                R.string.image_name_on_map_icon,
                R.string.image_name_off_map_icon,
                R.string.image_name_on_map_icon_drive_thru,
                R.string.image_name_icon_site_search_map_icon,
                R.string.image_name_icon_site_search_details_icon,
                R.string.image_name_site_order_mode_pickup,
                R.string.image_name_site_order_mode_curbside,
                R.string.image_name_site_order_mode_delivery,
                R.string.image_name_site_order_mode_dine_in,
            )
        )
    }
}
