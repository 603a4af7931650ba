/*
 * Hosts the order history screens in the default single-container layout. inject() assigns the
 * base-class services and two fragment providers by hand from the app's Dagger component.
 * navigateToFragment maps a "fragment_target" token to either the history pager or the order
 * detail fragment. The chosen fragment is wrapped in a NavItem tagged with the token itself, given
 * the whole Bundle as arguments and passed to the navigation manager. getDefaultFirstFragment
 * names no fragment.
 */
package com.norsarel.ao.core.ui.orderhistory;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.ui.orderhistory.OrderHistoryDetailsFragment;
import app.ui.orderhistory.OrderHistoryPagerFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class OrderHistoryActivity extends BaseActivity {

    /**
     * Held as providers, so a fragment is obtained only when its token is navigated to.
     */
    @Inject public Provider<OrderHistoryPagerFragment> orderHistoryViewPagerFragmentProvider;
    @Inject public Provider<OrderHistoryDetailsFragment> orderHistoryDetailsFragmentProvider;

    @Override
    public void inject() {
        // Same manual wiring as MenuActivity: first the two order history providers, then the
        // base-class services.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        orderHistoryDetailsFragmentProvider = component.provideOrderHistoryDetailsFragmentProvider;
        orderHistoryViewPagerFragmentProvider = component.providesOrderHistoryViewPagerFragmentProvider;

        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        appReviewTasker = component.provideAppReviewTaskerProvider.get();
        appSessionButler = component.provideAppSessionButlerProvider.get();
        beaconHelper = component.provideBeaconHelperProvider.get();
        bus = component.provideBusProvider.get();
        cartButler = component.provideCartButlerProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        contentButler = component.provideContentButlerProvider.get();
        customerButler = component.provideCustomerButlerProvider.get();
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
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
    public ActivityRouter getDefaultFirstFragment() {
        // Router with -1 and no name, so this activity names no starting fragment of its own.
        return new ActivityRouter(-1, null);
    }

    @Override
    public void navigateToFragment(Bundle arguments) {
        NavItem.Builder navItemBuilder = null;
        String fragToken = arguments.getString("fragment_target", null);
        switch (fragToken) {
            // Each token doubles as the fragment tag; any other token matches no case and leaves
            // the builder null.
            case "OrderHistoryViewPagerFragment":
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), "OrderHistoryViewPagerFragment",
                        orderHistoryViewPagerFragmentProvider.get());
                break;
            case "OrderHistoryDetail":
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), "OrderHistoryDetail",
                        orderHistoryDetailsFragmentProvider.get());
        }
        // Only a matched token reaches the manager, carrying the full Bundle, target key included,
        // as the fragment's arguments.
        if (navItemBuilder != null) {
            navItemBuilder.setArguments(arguments);
            navigationManager.navigateToFragmentInternal(navItemBuilder.build());
        }
    }
}
