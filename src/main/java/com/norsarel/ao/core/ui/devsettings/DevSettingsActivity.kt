/*
 * Hosts the developer settings screens in one activity, inside the default layout's container.
 * inject() fills the base activity's services and this class's fragment providers from the app's
 * Dagger component, and it must run before navigateToFragment, which reads those providers.
 * navigateToFragment picks a fragment by the "fragment_target" tag in a bundle, builds a NavItem
 * for it with that bundle as arguments and hands it to the navigation manager. The default first
 * route carries "Frag_dev_settings", one of the six tags that method maps.
 */
package com.norsarel.ao.core.ui.devsettings

import android.os.Bundle
import app.devsettings.ChangeConfigurationFragment
import app.devsettings.CustomFontsFragment
import app.devsettings.DevSettingsFragment
import app.devsettings.DevSettingsListFragment
import app.devsettings.FailedApiCallDetailFragment
import app.devsettings.FailedApiCallsFragment
import app.di.provideGetAvailableFilesTasker
import app.navigation.ActivityRouter
import app.navigation.NavItem
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Provider

/**
 * Open, so subclasses can override the routing or injection below.
 */
open class DevSettingsActivity : BaseActivity() {

    /**
     * Providers are held rather than instances, so a fragment is requested only when its tag is
     * chosen in navigateToFragment.
     */
    @Inject
    lateinit var changeConfigFragmentProvider: Provider<ChangeConfigurationFragment>

    @Inject
    lateinit var customFontsFragmentProvider: Provider<CustomFontsFragment>

    @Inject
    lateinit var devFailedApiCallsFragmentProvider: Provider<FailedApiCallsFragment>

    @Inject
    lateinit var devFailedApiCallDetailFragmentProvider: Provider<FailedApiCallDetailFragment>

    @Inject
    lateinit var devSettingsFragmentProvider: Provider<DevSettingsFragment>

    @Inject
    lateinit var settingsListFragmentProvider: Provider<DevSettingsListFragment>

    /**
     * The tag "Frag_dev_settings" matches the first branch of navigateToFragment, which yields the
     * DevSettingsFragment.
     */
    override fun getDefaultFirstFragment(): ActivityRouter = ActivityRouter(17, "Frag_dev_settings")

    override fun getContentViewId(): Int = R.layout.act_default

    /**
     * Every NavItem built in navigateToFragment targets this same container id, so the two must
     * change together.
     */
    override fun getFragmentContainer(): Int = R.id.act_default_container

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            analyticsHelper = provideAnalyticsHelperProvider.get()
            appReviewTasker = provideAppReviewTaskerProvider.get()
            appSessionButler = provideAppSessionButlerProvider.get()
            beaconHelper = provideBeaconHelperProvider.get()
            bus = provideBusProvider.get()
            cartButler = provideCartButlerProvider.get()
            colorsManager = provideColorsManagerProvider.get()
            contentButler = provideContentButlerProvider.get()
            customerButler = provideCustomerButlerProvider.get()
            errorNotificationManagerProvider = provideErrorNotificationManagerProvider
            getAvailableFilesTasker = provideGetAvailableFilesTasker(taskerModule)
            getCustomerInfoTasker = provideGetCustomerInfoTaskerProvider.get()
            loadSettingsTasker = provideLoadSettingsTaskerProvider.get()
            loadStringsTasker = provideLoadStringsTaskerProvider.get()
            logoutTasker = provideLogoutTaskerProvider.get()
            navigationDrawerFragmentProvider = provideNavigationDrawerFragmentProvider
            primingButler = providePrimingButlerProvider.get()
            sessionControlButler = provideSessionControlsButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            stringsManager = provideStringsManagerProvider.get()

            // These six providers are the ones navigateToFragment draws from, one per tag.
            changeConfigFragmentProvider = provideChangeConfigFragmentProvider
            customFontsFragmentProvider = provideCustomFontsFragmentProvider
            devFailedApiCallsFragmentProvider = provideDevFailedApiCallsFragmentProvider
            devFailedApiCallDetailFragmentProvider = provideDevFailedApiCallDetailFragmentProvider
            devSettingsFragmentProvider = provideDevSettingFragmentProvider
            settingsListFragmentProvider = provideSettingListFragmentProvider
        }
    }

    override fun navigateToFragment(bundle: Bundle) {
        // A bundle without the key gives null, which falls to the else branch below.
        val fragmentTarget = bundle.getString("fragment_target", null)

        // Each branch reuses its tag as the NavItem tag. For example, "Frag_dev_settings_list"
        // calls settingsListFragmentProvider.get() and yields a builder for
        // R.id.act_default_container with that tag, while any unknown tag yields null.
        val serviceFragmentBuilder = when (fragmentTarget) {
            "Frag_dev_settings" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings",
                    devSettingsFragmentProvider.get()
                )
            "Frag_dev_settings_failed_api_call_detail" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings_failed_api_call_detail",
                    devFailedApiCallDetailFragmentProvider.get()
                )
            "Frag_dev_settings_failed_api_calls" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings_failed_api_calls",
                    devFailedApiCallsFragmentProvider.get()
                )
            "Frag_dev_settings_custom_fonts" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings_custom_fonts",
                    customFontsFragmentProvider.get()
                )
            "Frag_dev_settings_config" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings_config",
                    changeConfigFragmentProvider.get()
                )
            "Frag_dev_settings_list" ->
                NavItem.Builder(
                    R.id.act_default_container,
                    "Frag_dev_settings_list",
                    settingsListFragmentProvider.get()
                )
            else -> null
        }

        // The whole incoming bundle, fragment_target key included, becomes the fragment's
        // arguments; for an unmatched tag the ?. calls skip apply and build, so null is passed on.
        navigationManager.navigateToFragmentInternal(
            serviceFragmentBuilder?.apply { arguments = bundle }?.build()
        )
    }
}
