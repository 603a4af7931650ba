/*
 * Shows the optional-update screen: the shared update layout plus a remind-later button, with the
 * back key sent to a mapped destination instead of the default behaviour. inject fills the
 * base-class fields and the navigation mapper from the Dagger component. onCreate sets the strings
 * and wires the remind button to RemindLaterClickListener. onBackPressed asks navigationMapper
 * where the back event leads, hands that to the navigation manager, then closes.
 */
package com.norsarel.ao.core.ui.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.NavigationRouter;
import app.update.RemindLaterClickListener;
import app.update.UpdateActivity;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class RecommendUpdateActivity extends UpdateActivity {

    @Inject
    public NavigationRouter navigationMapper;

    /**
     * Built at construction with a reference to this activity, before onCreate runs, and attached
     * to the remind button in onCreate.
     */
    public View.OnClickListener remindLaterClickListener = new RemindLaterClickListener(this);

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
        // Unlike the other fields, the mapper comes from a helper applied to the engage module,
        // not from a component provider.
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set strings
        setTitle(stringsManager.get(R.string.Update_PopupTitle));
        // The view must be a CustomButton for the cast to succeed; after that it is used through
        // the plain Button type.
        Button remindButton = (CustomButton) findViewById(R.id.frag_update_btn_remind_later);
        remindButton.setText(stringsManager.get(R.string.AlertView_Cancel));
        updateButton.setText(stringsManager.get(R.string.AlertView_Ok));
        updateMessage.setText(stringsManager.get(R.string.Anywhere_UpdateAvailable));

        // set remind button colors and onClick
        remindButton.setBackgroundColor(colorsManager.getThemeColor(R.color.buttonPositiveBackground));
        remindButton.setOnClickListener(remindLaterClickListener);
        // Made visible explicitly here; ForceUpdateActivity does not touch this button.
        remindButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // track the screen
        analyticsHelper.trackScreen(this, getString(R.string.analytics_page_recommend_update));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Instead, back navigates to the destination mapped for
        // RECOMMEND_UPDATE_BACK_BUTTON_PRESSED, and finish then removes this screen.
        navigationManager.navigateToTarget(this, navigationMapper.getDestination(NavEvent.RECOMMEND_UPDATE_BACK_BUTTON_PRESSED), true);
        finish();
    }
}
