/*
 * Routes navigation requests for one BaseActivity. navigateToTarget either opens a URL in a custom
 * tab, hands the target's extras back to the same activity, or starts another activity with enter
 * and exit animations. navigateToFragmentInternal runs fragment transactions in a container on the
 * activity's support FragmentManager. The first transaction only adds the fragment; later ones
 * add, replace or clear the back stack depending on flags carried by the NavItem.
 * isActivityInForeground gates every activity-level navigation, and isFirstFragmentAttached
 * records whether the first fragment has been added.
 */
package com.norsarel.ao.core.ui.base.activity;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.di.AppUtilsKt;
import app.locator.AnalyticsHelper;
import app.navigation.ActivityRouter;
import app.navigation.CustomTabsHelper;
import app.navigation.NavItem;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;


import javax.inject.Inject;


import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

public class BaseNavigationManager {

    /**
     * Stays false until the first navigateToFragmentInternal call that gets past the same-tag
     * check.
     */
    public boolean isFirstFragmentAttached;
    public boolean isActivityInForeground;

    @Inject
    public AnalyticsHelper analyticsHelper;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public Context context;

    public CustomTabsHelper customTabHelper;
    public FragmentManager fragmentManager;
    public int subNavigationCount;

    /**
     * The parameter named context is the activity and supplies the FragmentManager and the custom
     * tab helper. The context field is the module-level context taken from the injector, not this
     * activity.
     */
    public BaseNavigationManager(BaseActivity context) {
        // Dependencies are pulled straight from the component's providers, so the @Inject fields
        // are filled without an inject call.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        fragmentManager = context.getSupportFragmentManager();
        isActivityInForeground = true;
        customTabHelper = new CustomTabsHelper(context);
    }

    /**
     * replace is false here, so the current fragment is replaced rather than stacked.
     */
    public void navigateToFragmentInternal(NavItem target) {
        navigateToFragmentInternal(target, false);
    }

    /**
     * Does nothing while isActivityInForeground is false; the constructor sets it to true.
     */
    public void navigateToTarget(BaseActivity activity, ActivityRouter target, boolean isClearTop) {
        if (!isActivityInForeground) {
            return;
        }

        // activity target 18 opens its URL in a custom tab
        boolean isWebViewTarget = ActivityRouter.getActivityTarget(target.extras) == 18;

        if (isWebViewTarget) {
            String customTabsUrl = target.extras.getString("custom_tab_url");
            int themeColorInt = colorsManager.getThemeColor(R.color.titleBarBackground);

            CustomTabsSession session = customTabHelper.session;
            // The builder puts the session's package, binder and id into the intent.
            Intent intent = new CustomTabsIntent.Builder(session).build().intent;
            // Forces the alpha byte to 0xFF so the toolbar color is opaque: 0x00336699 becomes
            // 0xFF336699.
            Integer toolbarColor = themeColorInt | 0xff000000;
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            Bundle startAnimation = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right,
                R.anim.slide_out_left).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                ActivityOptions.makeCustomAnimation(activity, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right).toBundle());
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON",
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_back_white_24dp));
            // Makes sure the session key is present even with a null binder, so the browser still
            // receives the intent as a custom tab request.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle emptySession = new Bundle();
                emptySession.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(emptySession);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Bundle colorExtras = new Bundle();
            if (toolbarColor != null) {
                colorExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            intent.putExtras(colorExtras);

            try {
                // Parsing and starting sit inside the try, so screen tracking runs only after a
                // successful start; a missing handler skips it.
                intent.setData(Uri.parse(customTabsUrl));
                activity.startActivity(intent, startAnimation);

                String analyticsUrl = target.extras.getString("custom_tab_analytics_label");
                analyticsHelper.trackScreen(activity, analyticsUrl);
            } catch (ActivityNotFoundException ex) {
                // no activity can open the custom tab
            }

        } else {
            // A target that resolves to the current activity is shown as a fragment inside it
            // instead of starting a new activity.
            if (target.matchesActivity(activity)) {
                activity.navigateToFragment(target.extras);

            } else {
                Intent intent = target.toIntent(activity);
                // A target with no intent is dropped without any feedback.
                if (intent != null) {
                    if (isClearTop) {
                        // setFlags overwrites any flags the router already set on the intent, not
                        // just adds CLEAR_TOP.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.putExtras(target.extras);

                    int[] transitionAnimation = target.extras.getIntArray("transition_animation");
                    // A missing or empty array falls back to slide-in-right and slide-out-left;
                    // otherwise entries 0 and 1 are used as the enter and exit animations.
                    if (transitionAnimation == null || transitionAnimation.length == 0) {
                        transitionAnimation = new int[]{R.anim.slide_in_right,
                            R.anim.slide_out_left};
                    }

                    // overridePendingTransition has to follow startActivity directly to apply to
                    // that launch.
                    activity.startActivity(intent);
                    activity
                        .overridePendingTransition(transitionAnimation[0], transitionAnimation[1]);
                }
            }
        }
    }

    /**
     * Navigates to the fragment specified in the navigation target
     *
     * @param navItem The navigation target
     * @param replace true to add the fragment and put it on the back stack instead of replacing
     *                the current one
     */
    public void navigateToFragmentInternal(@NonNull NavItem navItem, final boolean replace) {
        // get the current fragment
        final Fragment currentFragmentInDestination =
            fragmentManager.findFragmentById(navItem.id);
        // An empty container or an untagged fragment gives a null tag, and navigation always goes
        // ahead.
        final String currentTag =
            (currentFragmentInDestination == null) ? null : currentFragmentInDestination.getTag();

        // Don't navigate if destination fragment has the same tag
        if (currentTag == null || !currentTag.equals(navItem.tag)) {
            // attach navigation arguments to fragment
            navItem.fragment.setArguments(navItem.arguments);

            FragmentManager retVal = fragmentManager;
            final FragmentTransaction transaction = retVal.beginTransaction();

            // Custom animations apply only to operations added after them, so they are set before
            // add or replace. pageLimit 1 and 4 use appear and disappear, 2 turns animation off, 3
            // slides, and any other value keeps the defaults.
            switch (navItem.pageLimit) {
                case 1:
                    transaction.setCustomAnimations(
                        R.animator.appear, R.animator.disappear,
                        R.animator.appear, R.animator.disappear);
                    break;
                case 2:
                    transaction.setCustomAnimations(0, 0, 0, 0);
                    break;
                case 3:
                    transaction.setCustomAnimations(
                        R.animator.slide_in_right, R.animator.slide_out_left,
                        R.animator.slide_in_left, R.animator.slide_out_right);
                    break;
                case 4:
                    transaction.setCustomAnimations(
                        R.animator.appear, R.animator.disappear,
                        R.animator.appear, R.animator.disappear);
                    break;
            }

            // The very first fragment is always added without a back stack entry, whatever the
            // flags, so later back presses can't pop it away.
            if (isFirstFragmentAttached) {
                // With replace true the new fragment goes on top of the current one, which stays
                // in the container beneath it; popping the tagged entry removes the new fragment
                // again.
                if (replace) {
                    // add the transaction to the back stack
                    transaction.addToBackStack(navItem.tag);
                    transaction.add(navItem.id, navItem.fragment, navItem.tag);
                } else {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is
                    // queued ahead of this transaction's commit, so the replace happens on an
                    // empty stack. Without hidden or enabled, the replace gets no back stack entry
                    // and back won't return to the old fragment.
                    if (navItem.hidden) {
                        // pop the back stack before replacing the fragment
                        retVal.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else if (navItem.enabled) {
                        // add the transaction to the back stack
                        transaction.addToBackStack(navItem.tag);
                    }

                    // pageLimit 4 expects navItem.icon to be set, since its transition name is
                    // read here.
                    if (navItem.pageLimit == 4) {
                        // the transition name of the shared view is used on both sides
                        View sharedView = navItem.icon;
                        String sharedElementName = sharedView.getTransitionName();

                        // A view without a transition name skips the shared element and keeps only
                        // the appear and disappear animations.
                        if (sharedElementName != null) {
                            // add to the transaction a pair of a unique transition name
                            transaction.addSharedElement(navItem.icon, sharedElementName);

                            // inflate transition
                            Transition transition = TransitionInflater.from(context)
                                .inflateTransition(R.transition.shared_element_transition);
                            navItem.fragment.setSharedElementEnterTransition(transition);
                        }
                    }

                    transaction.replace(navItem.id, navItem.fragment, navItem.tag);
                }
            } else {
                //first time initialisation
                isFirstFragmentAttached = true;
                transaction.add(navItem.id, navItem.fragment, navItem.tag);
            }

            // commit is asynchronous; the FragmentManager throws IllegalStateException if it is
            // called after the activity has saved its state.
            transaction.commit();
        }
    }
}
