/*
 * Shows the quick-order review screen in the shared default layout. inject() copies the base
 * activity's collaborators and a QuickOrderReviewFragment provider out of the app-wide Dagger
 * component. getDefaultFirstFragment names QuickOrderReviewFragment. When a Bundle's
 * fragment_target matches that name, navigateToFragment builds a NavItem for that fragment in
 * act_default_container.
 */
package com.norsarel.ao.core.ui.quickorder;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.order.quickreview.QuickOrderReviewFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class QuickOrderActivity extends BaseActivity {

    /**
     * Read in navigateToFragment, so it must be set, as inject() does, before any navigation;
     * get() is called once per matching navigation.
     */
    @Inject
    public Provider<QuickOrderReviewFragment> quickOrderReviewFragmentProvider;

    @Override
    public void inject() {
        // Casting requires the injector to be the generated DaggerEngageComponent; any other
        // implementation throws ClassCastException here.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        appReviewTasker = component.provideAppReviewTaskerProvider.get();
        appSessionButler = component.provideAppSessionButlerProvider.get();
        beaconHelper = component.provideBeaconHelperProvider.get();
        bus = component.provideBusProvider.get();
        cartButler = component.provideCartButlerProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        contentButler = component.provideContentButlerProvider.get();
        customerButler = component.provideCustomerButlerProvider.get();
        // This line and the navigation-drawer line keep the Provider itself instead of calling
        // get(), so their objects are fetched only when later code asks for them.
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider;
        getAvailableFilesTasker = AppUtilsKt.provideGetAvailableFilesTasker(component.taskerModule);
        getCustomerInfoTasker = component.provideGetCustomerInfoTaskerProvider.get();
        loadSettingsTasker = component.provideLoadSettingsTaskerProvider.get();
        loadStringsTasker = component.provideLoadStringsTaskerProvider.get();
        logoutTasker = component.provideLogoutTaskerProvider.get();
        navigationDrawerFragmentProvider = component.provideNavigationDrawerFragmentProvider;
        primingButler = component.providePrimingButlerProvider.get();
        sessionControlButler = component.provideSessionControlsButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
        quickOrderReviewFragmentProvider = component.providesQuickOrderReviewFragmentProvider;
    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // The name given here equals the only target string navigateToFragment accepts.
        return new ActivityRouter(8, "QuickOrderReviewFragment");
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
    public void navigateToFragment(Bundle bundle) {
        String target = bundle.getString("fragment_target", null);
        // Calling equals on the literal keeps a missing fragment_target (null) from throwing; null
        // and any other string simply do nothing.
        if ("QuickOrderReviewFragment".equals(target)) {
            NavItem.Builder builder = new NavItem.Builder(R.id.act_default_container,
                    "QuickOrderReviewFragment", quickOrderReviewFragmentProvider.get());
            // The whole Bundle, fragment_target key included, becomes the fragment's arguments.
            builder.arguments = bundle;
            NavItem navItem = builder.build();

            navigationManager.navigateToFragmentInternal(navItem);
        }
    }
}
