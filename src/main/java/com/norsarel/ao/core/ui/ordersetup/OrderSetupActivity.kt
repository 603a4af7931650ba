/*
 * Hosts the order setup flow and shows one fragment at a time in a single layout container,
 * choosing it from a string tag in a navigation Bundle. The inject method copies dependencies from
 * the Dagger component into inherited fields and into this class's four fragment providers. Those
 * providers must be set before navigateToFragment runs, or reading a lateinit property throws. A
 * missing or unknown tag falls back to order mode selection. The activity also finishes itself
 * whenever it is stopped.
 */
package com.norsarel.ao.core.ui.ordersetup

import android.os.Bundle
import app.di.provideGetAvailableFilesTasker
import app.navigation.ActivityRouter
import app.navigation.NavItem
import app.delivery.address.DeliveryAddressFragment
import app.ordering.selection.MenuSelectionFragment
import app.ordering.selection.OrderModeSelectionFragment
import app.ordering.selection.TimeSelectionFragment
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Provider

/**
 * Activity hosting the order setup fragments.
 */
class OrderSetupActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.act_default
    }

    /**
     * Every NavItem built in navigateToFragment targets this same container id, so a change here
     * has to be matched there.
     */
    override fun getFragmentContainer(): Int {
        return R.id.act_default_container
    }

    /**
     * Each provider's get() is called once per navigation request to supply the fragment for that
     * destination.
     */
    @Inject lateinit var deliveryAddressSelectionFragmentProvider: Provider<DeliveryAddressFragment>
    @Inject lateinit var multipleMenuListFragmentProvider: Provider<MenuSelectionFragment>
    @Inject lateinit var orderModeSelectionFragmentProvider: Provider<OrderModeSelectionFragment>
    @Inject lateinit var startOrderFragmentProvider: Provider<TimeSelectionFragment>

    /**
     * The tag here is the same string that navigateToFragment matches for order mode selection, so
     * both places must stay in sync.
     */
    override fun getDefaultFirstFragment(): ActivityRouter {
        return ActivityRouter(4, "OrderModeSelectionSetupFragment")
    }

    override fun inject() {
        // The cast throws ClassCastException if the injector is any other component type.
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

        this.analyticsHelper = daggerComponent.provideAnalyticsHelperProvider.get()
        this.appReviewTasker = daggerComponent.provideAppReviewTaskerProvider.get()
        this.appSessionButler = daggerComponent.provideAppSessionButlerProvider.get()
        this.beaconHelper = daggerComponent.provideBeaconHelperProvider.get()
        this.bus = daggerComponent.provideBusProvider.get()
        this.cartButler = daggerComponent.provideCartButlerProvider.get()
        this.colorsManager = daggerComponent.provideColorsManagerProvider.get()
        this.contentButler = daggerComponent.provideContentButlerProvider.get()
        this.customerButler = daggerComponent.provideCustomerButlerProvider.get()
        // The error notification manager and the navigation drawer fragment are stored as
        // providers rather than resolved instances, unlike most neighbouring fields.
        this.errorNotificationManagerProvider = daggerComponent.provideErrorNotificationManagerProvider
        // This tasker is built from the component's tasker module instead of coming from a
        // ready-made provider.
        this.getAvailableFilesTasker = provideGetAvailableFilesTasker(daggerComponent.taskerModule)
        this.getCustomerInfoTasker = daggerComponent.provideGetCustomerInfoTaskerProvider.get()
        this.loadSettingsTasker = daggerComponent.provideLoadSettingsTaskerProvider.get()
        this.loadStringsTasker = daggerComponent.provideLoadStringsTaskerProvider.get()
        this.logoutTasker = daggerComponent.provideLogoutTaskerProvider.get()
        this.navigationDrawerFragmentProvider = daggerComponent.provideNavigationDrawerFragmentProvider
        this.primingButler = daggerComponent.providePrimingButlerProvider.get()
        this.sessionControlButler = daggerComponent.provideSessionControlsButlerProvider.get()
        this.settingsButler = daggerComponent.provideSettingsButlerProvider.get()
        this.stringsManager = daggerComponent.provideStringsManagerProvider.get()

        // These four assignments fill the @Inject fields by hand; navigateToFragment reads them.
        this.deliveryAddressSelectionFragmentProvider = daggerComponent.provideDeliveryAddressFragmentProvider
        this.multipleMenuListFragmentProvider = daggerComponent.provideMultipleMenuListProvider
        this.orderModeSelectionFragmentProvider = daggerComponent.provideOrderModeSelectionFragmentProvider
        this.startOrderFragmentProvider = daggerComponent.provideTimeFragmentProvider
    }

    /**
     * The whole incoming Bundle, including the "fragment_target" key, becomes the arguments of the
     * chosen fragment.
     */
    override fun navigateToFragment(data: Bundle) {

        // Read the requested fragment
        val destinationFragment = data.getString("fragment_target", null)

        // Navigating to the requested fragment
        if (destinationFragment != null) {
            // Each matched tag builds its fragment, navigates and returns at once, so the default
            // below runs only when nothing matched. For example, "TimeFragment" shows the time
            // selection fragment, while null or "Foo" shows order mode selection.
            when (destinationFragment) {
                "OrderModeSelectionSetupFragment" -> {
                    val fragment = orderModeSelectionFragmentProvider.get()
                    val navItem = NavItem.Builder(R.id.act_default_container, "OrderModeSelectionSetupFragment", fragment)
                        .apply { arguments = data }
                        .build()
                    navigationManager.navigateToFragmentInternal(navItem)
                    return
                }
                "TimeFragment" -> {
                    val fragment = startOrderFragmentProvider.get()
                    val navItem = NavItem.Builder(R.id.act_default_container, "TimeFragment", fragment)
                        .apply { arguments = data }
                        .build()
                    navigationManager.navigateToFragmentInternal(navItem)
                    return
                }
                "DeliveryAddressSelectionFragment" -> {
                    val fragment = deliveryAddressSelectionFragmentProvider.get()
                    val navItem = NavItem.Builder(R.id.act_default_container, "DeliveryAddressSelectionFragment", fragment)
                        .apply { arguments = data }
                        .build()
                    navigationManager.navigateToFragmentInternal(navItem)
                    return
                }
                "MultipleMenuList" -> {
                    val fragment = multipleMenuListFragmentProvider.get()
                    val navItem = NavItem.Builder(R.id.act_default_container, "MultipleMenuList", fragment)
                        .apply { arguments = data }
                        .build()
                    navigationManager.navigateToFragmentInternal(navItem)
                    return
                }
            }
        }

        // Default case
        val fragment = orderModeSelectionFragmentProvider.get()
        val navItem = NavItem.Builder(R.id.act_default_container, "OrderModeSelectionSetupFragment", fragment)
            .apply { arguments = data }
            .build()
        navigationManager.navigateToFragmentInternal(navItem)
    }

    override fun onStop() {
        super.onStop()
        // Finishing in onStop means the setup flow is destroyed when it leaves the screen, so
        // returning to the app does not resume it.
        finish() // Finish this activity when stopping
    }
}
