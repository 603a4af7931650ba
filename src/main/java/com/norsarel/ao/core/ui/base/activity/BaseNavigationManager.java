package com.norsarel.ao.core.ui.base.activity;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.di.EngageModuleContextFactory;
import app.locator.AnalyticsHelper;
import app.navigation.ActivityRouter;
import app.navigation.CustomTabsHelper;
import app.navigation.NavItem;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParserException;

import p.b0.a0_2;
import p.b0.d0;
import p.d.a.f;
import p.n.b.r_2;

public class BaseNavigationManager {

    public boolean isFirstFragmentAttached;
    public boolean isActivityInForeground;

    @Inject
    public AnalyticsHelper analyticsHelper;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public Context context;

    public CustomTabsHelper customTabHelper;
    public r_2 fragmentManager;
    public int subNavigationCount;

    public BaseNavigationManager(BaseActivity context) {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        this.context = EngageModuleContextFactory.provideContext(injector.engageModule);
        fragmentManager = context.getSupportFragmentManager();
        isActivityInForeground = true;
        customTabHelper = new CustomTabsHelper(context);
    }

    public void navigateToFragmentInternal(NavItem target) {
        navigateToFragmentInternal(target, false);
    }

    public void navigateToTarget(BaseActivity activity, ActivityRouter target, boolean isClearTop) {
        // Navigation requests arriving while the activity is not in the foreground are dropped,
        // not queued.
        if (!isActivityInForeground) {
            return;
        }

        // activity target 18 opens its URL in a custom tab
        boolean isWebViewTarget = ActivityRouter.getActivityTarget(target.extras) == 18;

        if (isWebViewTarget) {
            String customTabsUrl = target.extras.getString("custom_tab_url");
            int themeColorInt = colorsManager.getThemeColor(R.color.titleBarBackground);

            f session = customTabHelper.customTabsSession;
            Intent intent = new Intent("android.intent.action.VIEW");
            if (session != null) {
                intent.setPackage(session.c.getPackageName());
                IBinder binder = session.b.asBinder();
                PendingIntent sessionId = session.d;
                Bundle sessionExtras = new Bundle();
                sessionExtras.putBinder("android.support.customtabs.extra.SESSION", binder);
                if (sessionId != null) {
                    sessionExtras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
                }
                intent.putExtras(sessionExtras);
            }
            // Forces the alpha byte to 0xff so the toolbar color is always opaque; a theme color
            // of 0x00336699 becomes 0xff336699.
            Integer toolbarColor = themeColorInt | 0xff000000;
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // The start animation is passed to startActivity below, while the exit animation
            // travels in the intent for the tab to play on close.
            Bundle startAnimation = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right,
                R.anim.slide_out_left).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                ActivityOptions.makeCustomAnimation(activity, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right).toBundle());
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON",
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_back_white_24dp));
            // A session extra must always be present, even as a null binder, for the intent to be
            // read as a custom tab launch.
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

            // Parsing the URL and launching share one try block, so a missing handler skips the
            // screen tracking as well.
            try {
                intent.setData(Uri.parse(customTabsUrl));
                activity.startActivity(intent, startAnimation);

                String analyticsUrl = target.extras.getString("custom_tab_analytics_label");
                analyticsHelper.trackScreen(activity, analyticsUrl);
            } catch (ActivityNotFoundException ex) {
                // no activity can open the custom tab
            }

        } else {
            // A target served by the current activity swaps fragments in place instead of starting
            // a new activity.
            if (target.matchesActivity(activity)) {
                activity.navigateToFragment(target.extras);

            } else {
                Intent intent = target.toIntent(activity);
                if (intent != null) {
                    if (isClearTop) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.putExtras(target.extras);

                    int[] transitionAnimation = target.extras.getIntArray("transition_animation");
                    // With no animation pair, or an empty one, the default slide pair is used; a
                    // supplied array must hold at least two entries.
                    if (transitionAnimation == null || transitionAnimation.length == 0) {
                        transitionAnimation = new int[]{R.anim.slide_in_right,
                            R.anim.slide_out_left};
                    }

                    // The transition override has to follow startActivity to apply to this launch.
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
            fragmentManager.H(navItem.id);
        final String currentTag =
            (currentFragmentInDestination == null) ? null : currentFragmentInDestination.mTag;

        // Don't navigate if destination fragment has the same tag
        if (currentTag == null || !currentTag.equals(navItem.tag)) {
            // attach navigation arguments to fragment
            navItem.fragment.setArguments(navItem.arguments);

            r_2 retVal = fragmentManager;
            final p.n.b.a transaction = new p.n.b.a(retVal);

            // pageLimit selects the transition animations; values outside 1 to 4 keep the
            // transaction's defaults.
            switch (navItem.pageLimit) {
                case 1:
                    transaction.h(
                        R.animator.appear, R.animator.disappear,
                        R.animator.appear, R.animator.disappear);
                    break;
                case 2:
                    transaction.h(0, 0, 0, 0);
                    break;
                case 3:
                    transaction.h(
                        R.animator.slide_in_right, R.animator.slide_out_left,
                        R.animator.slide_in_left, R.animator.slide_out_right);
                    break;
                case 4:
                    transaction.h(
                        R.animator.appear, R.animator.disappear,
                        R.animator.appear, R.animator.disappear);
                    break;
            }

            // The first fragment is always added without a back stack entry, whatever replace
            // says, so back from it leaves the activity.
            if (isFirstFragmentAttached) {
                if (replace) {
                    // add the transaction to the back stack
                    if (!transaction.h) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.g = true;
                    transaction.i = navItem.tag;
                    // With replace, the fragment is added on top of the current one rather than
                    // replacing it, and the tag names the back stack entry.
                    transaction.e(navItem.id, navItem.fragment, navItem.tag, 1);
                } else {
                    // Hidden items clear the whole back stack first, so the replaced fragment
                    // becomes the new root.
                    if (navItem.hidden) {
                        // pop the back stack before replacing the fragment
                        retVal.A(retVal.new f(null, -1, 1), false);
                    } else if (navItem.enabled) {
                        // add the transaction to the back stack
                        if (!transaction.h) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.g = true;
                        transaction.i = navItem.tag;
                    }

                    // pageLimit 4 also registers the icon as a shared element, using the same
                    // transition name for source and target.
                    if (navItem.pageLimit == 4) {
                        // the transition name of the shared view is used on both sides
                        View sharedView = navItem.icon;
                        String sharedElementName = sharedView.getTransitionName();

                        if (sharedElementName != null) {
                            // add to the transaction a pair of a unique transition name
                            String sourceName = navItem.icon.getTransitionName();
                            if (sourceName == null) {
                                throw new IllegalArgumentException("Unique transitionNames are required for all sharedElements");
                            }
                            // Both name lists are created together, so checking one for null
                            // covers the other.
                            if (transaction.n == null) {
                                transaction.n = new ArrayList<>();
                                transaction.o = new ArrayList<>();
                            } else {
                                if (transaction.o.contains(sharedElementName)) {
                                    throw new IllegalArgumentException("A shared element with the target name '"
                                        + sharedElementName + "' has already been added to the transaction.");
                                }
                                if (transaction.n.contains(sourceName)) {
                                    throw new IllegalArgumentException("A shared element with the source name '"
                                        + sourceName + "' has already been added to the transaction.");
                                }
                            }
                            transaction.n.add(sourceName);
                            transaction.o.add(sharedElementName);

                            XmlResourceParser parser = context.getResources().getXml(
                                R.transition.shared_element_transition);
                            try {
                                // inflate transition
                                AttributeSet attrs = Xml.asAttributeSet(parser);
                                a0_2 transition = new d0(context).b(parser, attrs, null);
                                navItem.fragment.ensureAnimationInfo().h = transition;
                            } catch (XmlPullParserException ex) {
                                throw new InflateException(ex.getMessage(), ex);
                            } catch (IOException ex) {
                                throw new InflateException(
                                    parser.getPositionDescription() + ": " + ex.getMessage(), ex);
                            } finally {
                                parser.close();
                            }
                        }
                    }

                    transaction.g(navItem.id, navItem.fragment, navItem.tag);
                }
            } else {
                //first time initialisation
                isFirstFragmentAttached = true;
                transaction.e(navItem.id, navItem.fragment, navItem.tag, 1);
            }

            // Nothing is applied until commit, so every branch above only configures the
            // transaction.
            transaction.c();
        }
    }
}
