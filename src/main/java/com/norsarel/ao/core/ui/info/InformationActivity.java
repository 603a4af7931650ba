/*
 * Hosts the information view-pager screen in the default single-container layout with no
 * navigation drawer. The base activity's hooks are filled in here: inject pulls each inherited
 * collaborator from the Dagger component, getContentViewId and getFragmentContainer name the
 * layout and its container, and navigateToFragment turns a "fragment_target" extra into a NavItem
 * for the navigation manager. The fragment provider assigned in inject has to be set before
 * navigateToFragment runs, since that method calls its get().
 */
package com.norsarel.ao.core.ui.info;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.intro.tour.IntroScreensFragment;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class InformationActivity extends BaseActivity {

    /**
     * Assigned in inject from the component's provider rather than by field injection; each get()
     * call supplies the fragment that navigateToFragment places in the container.
     */
    @Inject
    public Provider<IntroScreensFragment> informationViewPagerFragmentProvider;

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // The tag matches the only fragment id navigateToFragment handles, so the default screen
        // and explicit navigation name the same fragment.
        return new ActivityRouter(0, "InformationViewPagerFragment");
    }

    @Override
    public void inject() {
        // Assigns every inherited collaborator by hand from the shared component cast to its
        // generated type; most fields get an instance through get(), while the error-notification,
        // navigation-drawer and view-pager fields keep the provider itself.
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
        // This tasker is built by a helper applied to the tasker module rather than taken from a
        // component provider.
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
        informationViewPagerFragmentProvider = injector.provideInformationViewPagerFragmentProvider;
    }

    @Override
    public void navigateToFragment(Bundle extras) {
        // Only a target of "InformationViewPagerFragment" leads to navigation; any other id leaves
        // the screen unchanged.
        String fragmentId = extras.getString("fragment_target", null);
        if (fragmentId.equals("InformationViewPagerFragment")) {
            NavItem.Builder builder = new NavItem.Builder(
                    R.id.act_default_container,
                    "InformationViewPagerFragment",
                    informationViewPagerFragmentProvider.get());
            // The whole extras bundle, fragment_target included, becomes the fragment's arguments.
            builder.arguments = extras;
            navigationManager.navigateToFragmentInternal(builder.build());
        }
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
    public boolean usesNavigationDrawer() {
        // Returning false tells the base activity that this screen shows no navigation drawer.
        return false;
    }
}
