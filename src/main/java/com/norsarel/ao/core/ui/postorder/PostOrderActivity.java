/*
 * Hosts the post-order screens, a confirmation fragment and an order-details fragment, in the
 * shared default layout. inject() copies the base activity's collaborators and two fragment
 * providers out of the app-wide Dagger component. navigateToFragment reads fragment_target from a
 * Bundle, builds a NavItem for the matching fragment in act_default_container and hands it to the
 * base class's navigationManager. Because navigation calls get() on the providers, they must be
 * set before any navigation.
 */
package com.norsarel.ao.core.ui.postorder;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.order.cancel.CheckInConfirmationFragment;
import app.order.cancel.OrderDetailsFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class PostOrderActivity extends BaseActivity {

    // region Injected Members
    @Inject
    public Provider<CheckInConfirmationFragment> confirmationFragmentProvider;

    /**
     * Like confirmationFragmentProvider, its get() runs only inside navigateToFragment, once for
     * each matching request.
     */
    @Inject
    public Provider<OrderDetailsFragment> orderDetailsFragmentProvider;
    // endregion

    // region Overridden Methods
    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // Gives -1 and no fragment name, so neither target string handled by navigateToFragment is
        // named as a default here.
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
        // Fields assigned with .get() receive their object now, once per inject() call, while the
        // provider fields further down keep the Provider and fetch their object later.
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
        confirmationFragmentProvider = component.providePostOrderConfirmationFragmentProvider;
        orderDetailsFragmentProvider = component.provideOrderDetailsFragmentProvider;
    }

    @Override
    public void navigateToFragment(Bundle bundle) {
        // A missing key yields null, which the check below turns into a no-op; a target matching
        // neither case is ignored as well.
        String target = bundle.getString("fragment_target", null);
        if (target != null) {
            switch (target) {
                case "ConfirmationFragment":
                    NavItem.Builder builder = new NavItem.Builder(R.id.act_default_container,
                            "ConfirmationFragment", confirmationFragmentProvider.get());
                    // Only the confirmation item sets enabled to false; the order-details item
                    // leaves it at the builder's default.
                    builder.enabled = false;
                    // The whole Bundle, fragment_target included, becomes the fragment's
                    // arguments, as in the order-details case.
                    builder.arguments = bundle;
                    NavItem navItem = builder.build();
                    navigationManager.navigateToFragmentInternal(navItem);
                    break;
                case "OrderDetailsFragment":
                    NavItem.Builder orderBuilder = new NavItem.Builder(R.id.act_default_container,
                            "OrderDetailsFragment", orderDetailsFragmentProvider.get());
                    orderBuilder.arguments = bundle;
                    NavItem orderNavItem = orderBuilder.build();
                    navigationManager.navigateToFragmentInternal(orderNavItem);
                    break;
            }
        }
    }
    // endregion
}
