/*
 * Hosts the home screen fragment in the default layout's container. inject fills the base-class
 * dependencies plus a home fragment provider and an image loader from the shared component.
 * onCreate preloads the site status icons through that loader. Each call to navigateToFragment
 * empties the cart first when the app is configured for a single site, then shows a fresh home
 * fragment with the given arguments.
 */
package com.norsarel.ao.core.ui.home;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.cache.ImageLoader;
import app.navigation.NavItem;
import app.navigation.ActivityRouter;
import app.home.HomeFragment;
import app.home.SiteStatusIcons;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Activity to manage the home fragment.
 */
public class HomeActivity extends BaseActivity {
    @Inject
    public Provider<HomeFragment> homeFragmentProvider;
    @Inject
    public ImageLoader imageLoader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(" ");

        // imageLoader is assigned only in inject, so inject must have run before this line
        // executes.
        imageLoader.preload(new SiteStatusIcons(this));
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_default;
    }

    @Override
    public int getFragmentContainer() {
        return R.id.act_default_container;
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        appReviewTasker = injector.provideAppReviewTaskerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        beaconHelper = injector.provideBeaconHelperProvider.get();
        bus = injector.provideBusProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        contentButler = injector.provideContentButlerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        errorNotificationManagerProvider = injector.provideErrorNotificationManagerProvider;
        getAvailableFilesTasker = AppUtilsKt.provideGetAvailableFilesTasker(injector.taskerModule);
        getCustomerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get();
        loadSettingsTasker = injector.provideLoadSettingsTaskerProvider.get();
        loadStringsTasker = injector.provideLoadStringsTaskerProvider.get();
        logoutTasker = injector.provideLogoutTaskerProvider.get();
        navigationDrawerFragmentProvider = injector.provideNavigationDrawerFragmentProvider;
        primingButler = injector.providePrimingButlerProvider.get();
        sessionControlButler = injector.provideSessionControlsButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        homeFragmentProvider = injector.provideHomeFragmentProvider;
        // The image loader is resolved to an instance here, whereas the home fragment provider is
        // kept so that each navigation gets its fragment at call time.
        imageLoader = injector.provideImageLoaderProvider.get();
    }

    @Override
    public void navigateToFragment(Bundle arguments) {
        // In single-site mode every navigation to home clears the cart, including navigations that
        // only pass new arguments.
        if (settingsButler.hasSingleSite()) {
            cartButler.clearCart();
        }

        // No enabled flag is set here, unlike the feedback activity's items, so the builder's
        // default applies.
        NavItem.Builder builder = new NavItem.Builder(R.id.act_default_container, "HomeFragment", homeFragmentProvider.get());
        builder.arguments = arguments;
        NavItem fragment = builder.build();

        navigationManager.navigateToFragmentInternal(fragment);
    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // The tag "HomeFragment" matches the tag given to the item built in navigateToFragment.
        return new ActivityRouter(1, "HomeFragment");
    }
}
