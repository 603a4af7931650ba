/*
 * Hosts a web-based fragment described by a dynamic URL inside the default layout's container.
 * inject() fills the shared base dependencies and the fragment provider from the Dagger component.
 * navigateToFragment does anything only for a non-null bundle whose "fragment_target" is
 * "DynamicUrlFragment". It reads an optional JSON DynamicUrl from the bundle, builds the
 * navigation tag from that object's index, and hands a web navigation item with a page limit of
 * one to the navigation manager.
 */
package com.norsarel.ao.core.ui.webview

import android.os.Bundle
import app.di.provideGetAvailableFilesTasker
import app.dynamicurl.DynamicUrlFragment
import app.navigation.ActivityRouter
import app.navigation.NavItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.link.DynamicUrl
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Provider

class DynamicUrlActivity : BaseActivity() {

    @Inject
    lateinit var dynamicUrlFragmentProvider: Provider<DynamicUrlFragment>

    override fun getFragmentContainer() = R.id.act_default_container
    override fun getContentViewId() = R.layout.act_default

    override fun getDefaultFirstFragment() = ActivityRouter(25, "DynamicUrlFragment")

    override fun inject() {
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
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider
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

        // Stored as a provider so that each navigation requests the fragment from the component.
        dynamicUrlFragmentProvider = component.providesDynamicUrlFragmentProvider
    }

    /**
     * A null bundle, or any target other than "DynamicUrlFragment", is ignored without navigating.
     */
    override fun navigateToFragment(bundle: Bundle?) {
        if (bundle != null) {
            val fragmentTarget = bundle.getString("fragment_target", null)
            if (fragmentTarget == "DynamicUrlFragment") {
                // The empty default and takeIf turn both a missing key and an empty string into
                // null, so Gson is never asked to parse an empty input.
                val dynamicUrlJson = bundle.getString("link_dynamic_queries", "")?.takeIf { it.isNotEmpty() }
                // When no JSON is present, the default-constructed DynamicUrl supplies the index
                // used in the tag.
                var dynamicUrl = DynamicUrl()
                // The anonymous TypeToken subclass captures the DynamicUrl type for Gson.
                // Malformed JSON makes Gson throw a JsonSyntaxException here.
                dynamicUrlJson?.let { dynamicUrl = Gson().fromJson(it, object : TypeToken<DynamicUrl>() { }.type) }
                // The tag appends the index, so an index of 2 gives "DynamicUrlFragment2" and
                // separate dynamic URLs get separate tags.
                val navItem = NavItem.Builder(fragmentContainer,
                    "DynamicUrlFragment" + dynamicUrl.index.toString(),
                    dynamicUrlFragmentProvider.get())
                navItem.webNavigation = true
                navItem.pageLimit = 1
                navItem.arguments = bundle
                // Unlike SitesActivity, no second argument is passed here, so the default of
                // navigateToFragmentInternal applies.
                navigationManager.navigateToFragmentInternal(navItem.build())
            }
        }
    }
}
