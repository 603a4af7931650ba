/*
 * Hosts four table-service fragments (check code, check, split check and QR scanner), each placed
 * in the shared container of a layout variant. inject() copies the base activity's collaborators
 * and the four fragment providers from the app-wide Dagger component. navigateToFragment maps a
 * Bundle's fragment_target to one of those providers. All four cases share one tail that attaches
 * the Bundle and hands the NavItem to navigationManager.
 */
package com.norsarel.ao.core.ui.tableservice;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.tableservice.check.ui.CheckCodeFragment;
import app.tableservice.check.ui.QrScannerFragment;
import app.tableservice.check.ui.TableServiceCheckFragment;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class TableServiceActivity extends BaseActivity {

    // region Injected Members
    @Inject
    public Provider<CheckCodeFragment> tableServiceCheckCodeFragmentProvider;
    @Inject
    public Provider<TableServiceCheckFragment> tableServiceCheckFragmentProvider;
    /**
     * Provider for TableServiceSplitCheckFragment, reached under the target string
     * TableServiceSplitCheck, which is not the class name.
     */
    @Inject
    public Provider<TableServiceSplitCheckFragment> partialPaymentFragmentProvider;
    @Inject
    public Provider<QrScannerFragment> tableServiceQRCodeScannerFragmentProvider;
    // endregion

    // region Overridden Methods
    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // This name matches the first case in navigateToFragment; the fragment class behind it is
        // CheckCodeFragment.
        return new ActivityRouter(19, "TableServiceCheckCodeFragment");
    }

    @Override
    public int getContentViewId() {
        // Unlike the other three activities here, which use act_default, this one uses
        // act_default_without_overdraw; the container id stays the same.
        return R.layout.act_default_without_overdraw;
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
        // The four fragment providers are stored as Providers, so each fragment object is obtained
        // only when navigateToFragment calls get().
        tableServiceCheckCodeFragmentProvider = component.provideTableServiceCheckCodeFragmentProvider;
        tableServiceCheckFragmentProvider = component.provideTableServiceCheckFragmentProvider;
        partialPaymentFragmentProvider = component.providesPartialPaymentFragmentProvider;
        tableServiceQRCodeScannerFragmentProvider = component.provideTableServiceQRCodeScannerFragmentProvider;
    }

    @Override
    public void navigateToFragment(Bundle bundle) {
        // Starts null so the shared tail below can tell whether any case matched; an unknown
        // target leaves it null and nothing happens.
        NavItem.Builder builder = null;
        String target = bundle.getString("fragment_target", null);
        // Switching on a String dereferences it, so the Bundle must carry fragment_target; a null
        // value throws NullPointerException before any case is checked.
        switch (target) {
            case "TableServiceCheckCodeFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "TableServiceCheckCodeFragment", tableServiceCheckCodeFragmentProvider.get());
                break;
            case "TableServiceCheckFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "TableServiceCheckFragment", tableServiceCheckFragmentProvider.get());
                break;
            // This target string lacks the Fragment suffix that the other three names carry.
            case "TableServiceSplitCheck":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "TableServiceSplitCheck", partialPaymentFragmentProvider.get());
                break;
            case "TableServiceQRCodeScannerFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "TableServiceQRCodeScannerFragment", tableServiceQRCodeScannerFragmentProvider.get());
                break;
        }

        if (builder != null) {
            // Every matched case gets the whole Bundle as its arguments, fragment_target included,
            // and no enabled flag is set here.
            builder.arguments = bundle;
            navigationManager.navigateToFragmentInternal(builder.build());
        }
    }
    // endregion
}
