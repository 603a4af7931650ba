/*
 * Hosts the stored-value screen in the shared default layout. inject() copies the base activity's
 * collaborators and a StoredValueFragment provider from the app-wide Dagger component. When a
 * Bundle's fragment_target equals StoredValueFragment, navigateToFragment builds a NavItem for
 * that fragment in act_default_container and passes it to navigationManager.
 */
package com.norsarel.ao.core.ui.storedvalue;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.storedvalue.StoredValueFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class StoredValueActivity extends BaseActivity {

    /**
     * Dereferenced in navigateToFragment, so it must be set, as inject() does, before any
     * navigation; get() runs once per matching request.
     */
    @Inject
    public Provider<StoredValueFragment> storedValueFragmentProvider;

    // region Overridden Methods
    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // No default fragment name is given here; the one screen this activity builds is reached
        // through navigateToFragment.
        return new ActivityRouter(-1, null);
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
        // The cast requires the injector to be the generated DaggerEngageComponent; any other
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
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider;
        // The files tasker is built by a helper from the component's taskerModule rather than
        // taken from a provider like the lines around it.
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
        storedValueFragmentProvider = component.providesStoredValueFragmentProvider;
    }

    @Override
    public void navigateToFragment(Bundle bundle) {
        String target = bundle.getString("fragment_target", null);
        // Calling equals on the literal means a missing fragment_target (null) does not throw;
        // null and any other string leave the screen unchanged.
        if ("StoredValueFragment".equals(target)) {
            NavItem.Builder builder = new NavItem.Builder(R.id.act_default_container,
                    "StoredValueFragment", storedValueFragmentProvider.get());
            // The whole Bundle, fragment_target included, becomes the fragment's arguments.
            builder.arguments = bundle;
            NavItem navItem = builder.build();
            navigationManager.navigateToFragmentInternal(navItem);
        }
    }
    // endregion
}
