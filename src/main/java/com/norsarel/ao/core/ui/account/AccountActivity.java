/*
 * Account-area activity that shows one account fragment at a time in a single container. inject()
 * fills the base-class dependencies and this class's fragment providers by hand from the Dagger
 * component. getDefaultFirstFragment chooses the first screen from the authentication state, and
 * navigateToFragment maps a target name in the bundle to a provider and passes the built NavItem
 * to the navigation manager. inject() has to run before the other two, because they read
 * customerButler and the providers that it sets.
 */
package com.norsarel.ao.core.ui.account;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.CardManagementFragment;
import app.ui.account.ChangePasswordFragment;
import app.ui.account.CustomerInfoFragment;
import app.ui.account.DataSharingFragment;
import app.ui.account.DeliveryAddressFragment;
import app.ui.account.DownloadDataFinalFragment;
import app.ui.account.ManageAddressFragment;
import app.ui.account.NotificationCenterFragment;
import app.ui.account.PrivacyPolicyFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class AccountActivity extends BaseActivity {

    /**
     * These fields hold providers, not fragments: get() is called only in the switch case that
     * matches, so only the requested fragment is created.
     */
    @Inject
    public Provider<AccountOverviewFragment> accountViewFragmentProvider;
    @Inject
    public Provider<CustomerInfoFragment> editAccountInfoFragmentProvider;
    @Inject
    public Provider<ManageAddressFragment> addressManagementFragmentProvider;
    @Inject
    public Provider<CardManagementFragment> cardManagementFragmentProvider;
    @Inject
    public Provider<DeliveryAddressFragment> savedAddressFragmentProvider;
    @Inject
    public Provider<PrivacyPolicyFragment> privacyPolicyFragmentProvider;
    @Inject
    public Provider<DownloadDataFinalFragment> downloadDataFinalLandingFragmentProvider;
    @Inject
    public Provider<ChangePasswordFragment> changePasswordFragmentProvider;
    @Inject
    public Provider<NotificationCenterFragment> notificationCenterFragmentProvider;
    @Inject
    public Provider<DataSharingFragment> dataSharingFragmentProvider;

    @Override
    public void inject() {
        // The cast exposes the component's provider fields directly and throws ClassCastException
        // if the injector is of any other type.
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
        // This provider and navigationDrawerFragmentProvider are stored unresolved, unlike the
        // neighbouring dependencies, which are resolved here with get().
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider;
        // This tasker is built by a helper from the component's taskerModule, not taken from a
        // component provider.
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
        // Field names and component provider names do not always match (for example
        // dataSharingFragmentProvider and downloadDataFinalLandingFragmentProvider). This block is
        // the only place that pairs them, so renaming either side must keep these pairs.
        accountViewFragmentProvider = component.provideAccountViewFragmentProvider;
        addressManagementFragmentProvider = component.provideAddressManagementFragmentProvider;
        savedAddressFragmentProvider = component.provideSavedAddressFragmentProvider;
        cardManagementFragmentProvider = component.provideCardManagementFragmentProvider;
        changePasswordFragmentProvider = component.providesChangePasswordFragmentProvider;
        dataSharingFragmentProvider = component.provideDontSellMyDataFragmentProvider;
        downloadDataFinalLandingFragmentProvider = component.provideDownloadDataFinalLandingProvider;
        editAccountInfoFragmentProvider = component.provideEditAccountInfoFragmentProvider;
        privacyPolicyFragmentProvider = component.providePrivacyPolicyFragmentProvider;
        notificationCenterFragmentProvider = component.provideNotificationCenterFragmentProvider;
    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // Authenticated users start on the account overview. Everyone else gets a router naming
        // LoginLandingFragment, and that name is not one of the targets the switch in
        // navigateToFragment handles.
        if (customerButler.isUserAuthenticated()) {
            return new ActivityRouter(2, "AccountViewFragment");
        }
        return new ActivityRouter(9, "LoginLandingFragment");
    }

    @Override
    public void navigateToFragment(Bundle savedInstanceState) {
        NavItem.Builder builder = null;
        // The target name comes from the "fragment_target" key of the passed bundle.
        String fragmentTarget = savedInstanceState.getString("fragment_target", null);

        // Each case string is also the tag given to the NavItem. A name with no case leaves
        // builder null.
        switch (fragmentTarget) {
            case "AccountViewFragment":
                // Every case uses the same container id that getFragmentContainer returns.
                builder = new NavItem.Builder(R.id.act_default_container,
                        "AccountViewFragment", accountViewFragmentProvider.get());
                break;
            case "CardManagementFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "CardManagementFragment", cardManagementFragmentProvider.get());
                break;
            case "EditAccountInfoFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "EditAccountInfoFragment", editAccountInfoFragmentProvider.get());
                break;
            case "SavedAddressFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "SavedAddressFragment", savedAddressFragmentProvider.get());
                break;
            case "AddressManagementFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "AddressManagementFragment", addressManagementFragmentProvider.get());
                break;
            case "PrivacyPolicyFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "PrivacyPolicyFragment", privacyPolicyFragmentProvider.get());
                break;
            case "DownloadDataFinalLandingFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "DownloadDataFinalLandingFragment", downloadDataFinalLandingFragmentProvider.get());
                break;
            case "ChangePasswordFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "ChangePasswordFragment", changePasswordFragmentProvider.get());
                break;
            case "NotificationCenterFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "NotificationCenterFragment", notificationCenterFragmentProvider.get());
                break;
            case "DataSharingFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "DataSharingFragment", dataSharingFragmentProvider.get());
                break;
            default:
                break;
        }
        // An unrecognised target therefore causes no navigation and no error.
        if (builder != null) {
            // The fragment receives the whole bundle as its arguments, including the
            // fragment_target key.
            builder.arguments = savedInstanceState;
            navigationManager.navigateToFragmentInternal(builder.build());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_default;
    }

    /**
     * This id has to match the container used by every NavItem built in navigateToFragment and has
     * to exist in the act_default layout.
     */
    @Override
    public int getFragmentContainer() {
        return R.id.act_default_container;
    }
}
