/*
 * Shows the mandatory-update screen on the shared UpdateActivity layout. It fills the title,
 * button and message from the strings manager and reports a screen view to analytics. inject
 * assigns each base-class dependency directly from the Dagger component, and onCreate depends on
 * the stringsManager that inject supplies.
 */
package com.norsarel.ao.core.ui.update;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.update.UpdateActivity;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

public class ForceUpdateActivity extends UpdateActivity {

    @Override
    public void inject() {
        // Fills the inherited fields one by one from the generated component; the cast requires
        // exactly that component type.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base setup runs first; the lines below require updateButton and updateMessage to be
        // non-null once it returns.
        super.onCreate(savedInstanceState);
        // set the strings
        setTitle(stringsManager.get(R.string.Update_ForcedPopupTitle));
        updateButton.setText(stringsManager.get(R.string.AlertView_Ok));
        updateMessage.setText(stringsManager.get(R.string.Anywhere_ForcedUpdateAvailable));
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to this screen records another screen view.
        super.onStart();
        // track the screen
        analyticsHelper.trackScreen(this, getString(R.string.analytics_page_force_update));
    }
}
