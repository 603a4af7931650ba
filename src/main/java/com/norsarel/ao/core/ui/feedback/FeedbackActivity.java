/*
 * Hosts the feedback screens in the default layout's single container. inject fills the base-class
 * fields and this class's two fragment providers straight from the shared component.
 * navigateToFragment reads a "fragment_target" string from the arguments and shows either the
 * feedback form or the success screen. getDefaultFirstFragment names the form, and its tag matches
 * one of the two switch cases.
 */
package com.norsarel.ao.core.ui.feedback;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.NavItem;
import app.navigation.ActivityRouter;
import app.feedback.success.FeedbackFragment;
import app.feedback.success.FeedbackSuccessFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * An activity to gather customer feedback
 */
public class FeedbackActivity extends BaseActivity {
    @Inject
    public Provider<FeedbackFragment> feedbackFragmentProvider;
    @Inject
    public Provider<FeedbackSuccessFragment> feedbackSuccessFragmentProvider;

    @Override
    public void inject() {
        // The cast exposes the component's provider fields, which are read directly instead of
        // through a members injector.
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
        // The Provider itself is stored rather than its value, so the instance is resolved only
        // when it is later requested.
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
        // Both fragment providers are kept unresolved, and navigateToFragment calls get only at
        // the moment it navigates.
        feedbackFragmentProvider = injector.provideFeedbackFragmentProvider;
        feedbackSuccessFragmentProvider = injector.provideFeedbackSuccessFragmentProvider;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stringsManager.get(R.string.CV_Feedback_Nav_Title);
    }

    @Override
    public void navigateToFragment(Bundle arguments) {
        // A missing key yields null, and switching on a null String throws NullPointerException,
        // so callers must always set "fragment_target". A value other than the two case labels
        // matches no case, and nothing happens.
        String targetFragment = arguments.getString("fragment_target", null);

        NavItem.Builder builder;
        NavItem fragment;
        switch (targetFragment) {
            case "FeedbackSuccessFragment":
                // The success screen receives the same arguments bundle, so data from the form
                // flow reaches it unchanged.
                builder = new NavItem.Builder(R.id.act_default_container, "FeedbackSuccessFragment", feedbackSuccessFragmentProvider.get());
                builder.arguments = arguments;
                builder.enabled = false;
                fragment = builder.build();
                navigationManager.navigateToFragmentInternal(fragment);
                break;
            case "FeedbackFragment":
                // Apart from its tag and fragment, this case is built the same way as the success
                // case, with the arguments passed through and enabled set to false.
                builder = new NavItem.Builder(R.id.act_default_container, "FeedbackFragment", feedbackFragmentProvider.get());
                builder.arguments = arguments;
                builder.enabled = false;
                fragment = builder.build();
                navigationManager.navigateToFragmentInternal(fragment);
                break;
        }

    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // "FeedbackFragment" is the same tag as the second switch case in navigateToFragment.
        return new ActivityRouter(14, "FeedbackFragment");
    }
}
