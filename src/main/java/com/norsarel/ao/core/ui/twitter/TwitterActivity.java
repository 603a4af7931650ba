/*
 * Hosts the company tweet list and tweet detail screens in one container, and forwards a sign-in
 * result to the login tasker. inject takes every base-class dependency, two fragment providers and
 * the login tasker straight from the Dagger component. navigateToFragment reads a fragment_target
 * name from a Bundle, asks the matching provider for a fragment and hands it to the inherited
 * navigation manager. onActivityResult passes only request code 140 on to the login tasker.
 */
package com.norsarel.ao.core.ui.twitter;

import android.content.Intent;
import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.twitter.CompanyTweetsFragment;
import app.twitter.TweetDetailFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterLoginTasker;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class TwitterActivity extends BaseActivity {

    @Inject
    public Provider<CompanyTweetsFragment> companyTweetsFragmentProvider;
    @Inject
    public Provider<TweetDetailFragment> twitterDetailViewFragmentProvider;
    @Inject
    public ITwitterLoginTasker twitterLoginTasker;

    /**
     * Names the tweet list as the first screen to open; the target string matches one of the cases
     * in navigateToFragment.
     */
    @Override
    public ActivityRouter getDefaultFirstFragment() {
        return new ActivityRouter(140, "CompanyTweetsFragment");
    }

    @Override
    public void inject() {
        // The cast requires getInjector to return the generated component class, because the
        // provider fields read below live on it; any other component type throws
        // ClassCastException here.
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
        // Stored as a provider rather than resolved now, so get() can be called later when an
        // instance is needed.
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
        // The two fragment providers are kept unresolved, so navigateToFragment calls get() at the
        // moment of each navigation.
        companyTweetsFragmentProvider = injector.provideCompanyTweetsFragmentProvider;
        twitterDetailViewFragmentProvider = injector.provideTwitterDetailViewFragmentProvider;
        twitterLoginTasker = injector.provideTwitterLoginTaskerProvider.get();
    }

    @Override
    public void navigateToFragment(Bundle args) {
        NavItem.Builder b = null;
        // A missing fragment_target gives null, and a switch on a null String throws
        // NullPointerException, so callers must always set this key.
        String fragmentTarget = args.getString("fragment_target", null);
        // Any name other than these two cases leaves b null, so the request is dropped and no
        // navigation happens.
        switch (fragmentTarget) {
            case "CompanyTweetsFragment":
                b = new NavItem.Builder(R.id.act_default_container, "CompanyTweetsFragment", companyTweetsFragmentProvider.get());
                break;
            case "TweetDetailsFragment":
                b = new NavItem.Builder(R.id.act_default_container, "TweetDetailsFragment", twitterDetailViewFragmentProvider.get());
                break;
        }

        if (b != null) {
            // The whole incoming Bundle becomes the fragment's arguments, fragment_target
            // included.
            b.arguments = args;
            navigationManager.navigateToFragmentInternal(b.build());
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(" ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only code 140 goes on to the tasker.
        super.onActivityResult(requestCode, resultCode, data);
        // hand the Twitter authorization result to the login tasker
        if (requestCode == 140) {
            twitterLoginTasker.onAuthorizeUser(requestCode, resultCode, data);
        }
    }
}
