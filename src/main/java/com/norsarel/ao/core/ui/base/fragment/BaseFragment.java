/*
 * Base class for fragments hosted in a BaseActivity. Each subclass fills the @Inject fields in
 * inject(), which onCreate calls before it registers the fragment and busErrorEventListener on the
 * Otto bus. onResume registers both again after onPause has unregistered them and hidden the soft
 * keyboard. Navigation events are turned into targets by the NavigationRouter and passed to the
 * host activity's BaseNavigationManager. Notifications, drawer locking, back handling and the
 * keyboard are all forwarded to the host activity and do nothing when the fragment is detached.
 */
package com.norsarel.ao.core.ui.base.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.cart.alert.NotificationHolder;
import app.locator.AnalyticsHelper;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.NavigationRouter;
import app.navigation.args.base.BaseArgs;
import ui.countertext.CounterItem;
import app.ui.fragment.listeners.ToolbarColorAction;
import app.ui.span.ClickListener;
import app.ui.tint.ThemeTinter;
import com.squareup.otto.Subscribe;

import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;
import com.norsarel.ao.core.ui.base.activity.BaseNavigationManager;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.squareup.otto.Bus;
import com.unionjoints.engage.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment extends Fragment {

    @Inject
    public AnalyticsHelper analyticsHelper;

    @Inject
    public Bus bus;

    @Inject
    public CoreConfiguration configuration;

    @Inject
    public IStringsManager stringsManager;

    @Inject
    public EngageApplication app;

    @Inject
    public EngageLogger engageLogger;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public NavigationRouter navigationMapper;

    public enum RequiredInfo {
        NONE,
        CUSTOMER,
        CART,
        CART_NON_EMPTY,
        AUTHENTICATION,
        LOYALTY
    }

    /**
     * Must set bus and the other injected fields, because onCreate uses bus right after calling
     * this.
     */
    public abstract void inject();

    /**
     * Null while the fragment has no host activity.
     */
    public BaseNavigationManager getNavigationManager() {
        BaseActivity activity = getBaseActivity();
        return activity != null ? activity.navigationManager : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: bus is null until injection has run.
        inject();
        bus.register(this);
        bus.register(busErrorEventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle newBundle = new Bundle();
    }

    /**
     * This method is to be overridden by a subclass that doesn't want to receive a {@link
     * NotificationHolder} posted through the {@link Bus}.
     */
    public boolean canListenToErrors() {
        // Returning false keeps a visible fragment from showing notifications posted on the bus.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the same two objects registered in onCreate and onResume, so no bus events
        // reach a paused fragment.
        bus.unregister(this);
        bus.unregister(busErrorEventListener);

        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // Flag 0 hides the keyboard unconditionally, using the window token of the
                // activity's root decor view.
                imm.hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getRootView().getWindowToken(), 0
                );
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        bus.register(busErrorEventListener);
    }

    public final Object busErrorEventListener = new Object() {

        @Subscribe
        public void showErrorFromFailure(NotificationHolder change) {
            // Only a fragment that is visible and willing shows the posted notification, so a
            // hidden fragment drops it.
            if (isVisible()
                && canListenToErrors()) {
                showNotification(change.notification);
            }
        }
    };

    public void navigateToTargetFromInitiator(NavEvent initiator) {
        // No arguments and no clear-top flag.
        navigateToTargetFromInitiator(initiator, null, false);
    }

    public void navigateToTargetFromInitiator(@NonNull NavEvent initiator,
        @Nullable BaseArgs navargs) {
        navigateToTargetFromInitiator(initiator, navargs, false);
    }

    public void navigateToTargetFromInitiator(@NonNull NavEvent initiator,
        @Nullable BaseArgs navargs, boolean isClearTop) {
        // The target is built even when the fragment is detached, but it is then discarded without
        // navigating.
        ActivityRouter target = navigationMapper.buildDestination(initiator, navargs);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            BaseNavigationManager navigationManager = activity.navigationManager;
            navigationManager.navigateToTarget(activity, target, isClearTop);
        }
    }

    public void hideSoftKeyboard() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideSoftKeyboard();
        }
    }

    public void showNotification(Notification notification) {
        // Defaults: not sticky, no toolbar to recolor, not transient.
        showNotification(notification, false /* isSticky */, null /* bar */, false /* isTransient */);
    }

    /**
     * Shows the notification on the hosting activity.
     *
     * @param notification the notification to display
     * @param isSticky passed on to the activity
     * @param bar If not null and the notification is a French toast, its background takes the
     *            title bar color and fades out when the notification is dismissed
     * @param isTransient passed on to the activity
     */
    public final void showNotification(
        Notification notification, boolean isSticky, @Nullable final View bar, boolean isTransient
    ) {
        BaseActivity activity = getBaseActivity();
        if (activity == null || notification == null) {
            return;
        }

        // For a French toast with a bar, the bar is painted in the title bar color now, and the
        // dismiss action is swapped so the color fades out later.
        if (bar != null && notification.displayType == Notification.DisplayType.FRENCH_TOAST) {
            int start = colorsManager.getThemeColor(R.color.titleBarBackground);
            bar.setBackgroundColor(start);

            Notification.OnActionListener listener = notification.actionOnDismiss;
            if (listener != null) {
                // The notification is rebuilt from a builder seeded with it, so the new dismiss
                // action goes into the instance that is shown.
                Notification.Builder builder = Notification.buildFromNotification(notification);
                // The existing dismiss listener is handed to ToolbarColorAction along with the bar
                // and the start color, so it is not lost.
                builder.actionOnDismiss = new ToolbarColorAction(this, listener, bar, start);
                notification = builder.build();
            } else {
                Notification.Builder builder = Notification.buildFromNotification(notification);
                // With no listener to keep, dismissing only fades the bar.
                builder.actionOnDismiss = () -> animateToolbarColor(bar, start);
                notification = builder.build();
            }
        }

        activity.showNotification(notification, isSticky, isTransient);
    }

    /**
     * Animates the background color of the view from the given color to its fully transparent
     * version.
     *
     * @param bar The view to animate.
     */
    public final void animateToolbarColor(@NonNull View bar, final int start) {
        // Clearing the alpha byte keeps the RGB channels, so the animation fades to transparent
        // without a color shift: 0xFF336699 ends as 0x00336699.
        int end = start & 0x00FFFFFF;
        // ArgbEvaluator blends each channel separately, and the view's setBackgroundColor is
        // called on every frame for 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofObject(
            bar,
            "backgroundColor",
            new ArgbEvaluator(),
            start,
            end);
        anim.setDuration(500);
        anim.start();
    }

    public void systemOnBackPressed() {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }

        // With no fragment container or an empty back stack, the back press goes to the activity's
        // dispatcher with a slide-left exit. Otherwise the top fragment is popped unless the
        // activity's leftPage is set, in which case nothing happens.
        if (activity.getFragmentContainer() == 0
            || activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            try {
                activity.getOnBackPressedDispatcher().onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } catch (IllegalStateException ex) {
                // the back press is ignored when the activity state does not allow it
            }
        } else if (!activity.leftPage) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /*
     * Replaces the value text of each item in the message with its label text and makes that
     * label clickable, navigating to the item's target. Items whose value text is not found are
     * removed from the list.
     */
    public void setClickableTextView(
        TextView messageToChange,
        String messageTemplate,
        List<CounterItem> clickText,
        int highlightColor,
        boolean boldAppended
    ) {
        String message = messageTemplate;
        // The caller's list is edited in place: an item whose valueText is absent is removed, and
        // i stays put because the next item shifts into that slot. Example: template "Earn {pts}
        // now", valueText "{pts}", labelText "50 points" gives "Earn 50 points now".
        for (int i = 0; i < clickText.size(); ) {
            CounterItem counterItem = clickText.get(i);
            if (message != null && message.contains(counterItem.valueText)) {
                // valueText and labelText are quoted as literals, and only the first occurrence
                // is replaced.
                message = message.replaceFirst(Pattern.quote(counterItem.valueText),
                    Matcher.quoteReplacement(counterItem.labelText));
                i++;
            } else {
                clickText.remove(i);
            }
        }
        // A null template with no items creates an empty span.
        SpannableString textToDisplay = new SpannableString(message != null ? message : "");

        for (final CounterItem counterItem : clickText) {
            // An item is skipped when its label no longer appears, for example when a later
            // substitution replaced text inside it.
            if (!textToDisplay.toString().contains(counterItem.labelText)) {
                continue;
            }

            final NavEvent initiator = counterItem.type;
            final BaseArgs arg = counterItem.state;
            ClickListener cl = new ClickListener() {
                @Override
                public void onClick(View view) {
                    // Each span keeps the item's own event and args, so every link navigates to
                    // its own target.
                    navigateToTargetFromInitiator(initiator, arg);
                }
            };
            ForegroundColorSpan linkColor = new ForegroundColorSpan(highlightColor);
            // The span goes on the first occurrence of the label in the final text. In the
            // example, indexOf("50 points") is 5 and end is 14.
            int start = (message != null) ? message.indexOf(counterItem.labelText) : 0;
            int end = start + counterItem.labelText.length();

            // EXCLUSIVE_EXCLUSIVE spans don't grow when text is inserted at their edges.
            textToDisplay.setSpan(cl, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textToDisplay.setSpan(linkColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (boldAppended) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                textToDisplay.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        messageToChange.setText(textToDisplay);
        // LinkMovementMethod routes taps on the text to clickable spans such as the ClickListener
        // spans set above.
        messageToChange.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Nullable
    public BaseDrawerManager getDrawerManager() {
        BaseActivity activity = getBaseActivity();
        return activity != null ? activity.mDrawerManager : null;
    }

    public void disableMenuDrawer() {
        BaseDrawerManager drawerManager = getDrawerManager();
        if (drawerManager != null && drawerManager.mDrawerLayout != null) {
            // LOCKED_CLOSED closes the drawer and blocks opening it by swipe; there is no effect
            // when the activity has no drawer layout.
            drawerManager.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void enableMenuDrawer() {
        BaseDrawerManager drawerManager = getDrawerManager();
        if (drawerManager != null && drawerManager.mDrawerLayout != null) {
            // Reverses disableMenuDrawer so the drawer can be swiped open again.
            drawerManager.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public String getTextValue(int labelId) {
        // Resolves the string through the injected application rather than the host activity.
        return app.getString(labelId);
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        // Null when detached; a host that is not a BaseActivity makes this cast throw
        // ClassCastException.
        return (BaseActivity) getActivity();
    }
}
