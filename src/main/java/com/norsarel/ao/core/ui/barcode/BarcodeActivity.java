/*
 * Activity that hosts only the barcode fragment. inject() fills the base-class dependencies and
 * the barcode fragment provider by hand from the Dagger component. getDefaultFirstFragment names
 * BarcodeViewFragment, and navigateToFragment ignores any target in the bundle and pushes that
 * fragment with the bundle as its arguments.
 */
package com.norsarel.ao.core.ui.barcode;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import loyalty.barcode.BarcodeFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class BarcodeActivity extends BaseActivity {

  @Inject
  public Provider<BarcodeFragment> barcodeFragmentProvider;

  @Override
  public void inject() {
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
    // This is the only provider specific to this activity; it is stored unresolved so that a
    // fragment is created only when navigateToFragment calls get().
    barcodeFragmentProvider = component.provideBarcodeFragmentProvider;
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
    // The tag here matches the tag given to the NavItem in navigateToFragment.
    return new ActivityRouter(23, "BarcodeViewFragment");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Blank out the default title
    setTitle(" ");
  }

  @Override
  public void navigateToFragment(Bundle args) {
    // The bundle is never checked for a target name; every call navigates to the barcode fragment.
    NavItem navItem;
    NavItem.Builder builder = new NavItem.Builder(R.id.act_default_container,
        "BarcodeViewFragment", barcodeFragmentProvider.get());
    // Only this activity sets pageLimit; the builders in AccountActivity leave it at its default.
    builder.pageLimit = 1;
    // The bundle is passed through unchanged as the fragment's arguments.
    builder.arguments = args;
    navItem = builder.build();

    navigationManager.navigateToFragmentInternal(navItem);
  }
}
