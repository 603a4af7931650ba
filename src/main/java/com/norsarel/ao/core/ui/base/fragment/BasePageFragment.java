/*
 * Base of the app's full pages. Subclasses supply labels and a drawer section and may override
 * hooks for required sign-in, login destination, navigation menu, barcode action and the rewards
 * notice. onViewCreated turns a page's own toolbar into the action bar and loads its icons.
 * onResume first sends an unauthorised user to login and stops there. Otherwise it sets the title,
 * tracks the screen, sets the home button and may show the rewards expiry notice once per app
 * session. The injected butlers and formatter are read only after injection, in onResume and
 * later.
 */
package com.norsarel.ao.core.ui.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.cache.ImageLoader;
import app.navigation.NavEvent;
import app.ui.fragment.listeners.MenuInvalidatingIconListener;

import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IMessagesButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.tasker.customer.ILoyaltyBarcodeTasker;
import com.norsarel.ao.core.model.images.IconTarget;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A full page of an activity: it names its drawer section, title and analytics screen, and the
 * information it needs before it can be shown.
 */
public abstract class BasePageFragment extends BaseFragment {

    /** The drawer entry highlighted while a page is showing. */
    public enum DrawerSection {
        HOME,
        ORDER,
        ORDERHISTORY,
        ACCOUNT,
        BARCODE,
        STOREDVALUE,
        MESSAGE_CENTER,
        SITE_SEARCH,
        SITEDETAILS,
        VIEW_MENU,
        DYNAMICURL,
        URL,
        URL1,
        URL2,
        URL3,
        URL4,
        URL5,
        DEVSETTINGS
    }

    /** A page that handles the back button itself instead of the back stack. */
    public interface OnFragmentBackPressedListener {
        void onFragmentBackPressed();
    }

    @Inject public IAppSessionButler appSessionButler;
    @Inject public ILoyaltyBarcodeTasker barcodeTasker;
    @Inject public ICartButler cartButler;
    @Inject public Context context;
    @Inject public ICustomerButler customerButler;
    @Inject public IFontButler fontButler;
    @Inject public ImageLoader imageLoader;
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public ILoyaltyPlanFormatter loyaltyPlanFormatter;
    @Inject public IMessagesButler messagesButler;
    @Inject public ISettingsButler settingsButler;

    /** The toolbar title of a page whose layout has its own toolbar; set by that page. */
    public android.widget.TextView tvToolbarTitle;

    /** Whether the barcode action shows in the toolbar of this page. */
    public boolean showingBarcodeIcon;

    /**
     * Returning null skips screen tracking in onResume.
     */
    public abstract String getAnalyticsLabel();

    /**
     * Names the drawer entry for this page; every subclass must choose one.
     */
    public abstract DrawerSection getDrawerModule();

    /**
     * Returning null leaves the current toolbar title in place.
     */
    public abstract String getFragmentLabel();

    /**
     * NONE, the default, means onResume never redirects to login; AUTHENTICATION and CUSTOMER are
     * the cases it checks.
     */
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.NONE;
    }

    /** Where login leads back to when this page required it; null returns to this page's flow. */
    public NavEvent getDestinationOnLogin() {
        return null;
    }

    /**
     * Returning false makes onViewCreated install the toolbar without the drawer toggle and makes
     * onResume always enable the home button.
     */
    public boolean useNavigationMenu() {
        return true;
    }

    /**
     * Has effect only for a signed-in customer; otherwise showingBarcodeIcon stays false.
     */
    public boolean pageUsesBarcodeAction() {
        return false;
    }

    /**
     * Returning true lets onResume show the rewards expiry notice for a signed-in customer.
     */
    public boolean showRewardsExpirationNotification() {
        return false;
    }

    /** The toolbar's up button on a page without the drawer toggle. */
    public void navigateUp() {
        systemOnBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu so toolbar icons and the barcode action can appear;
        // createIconTarget rebuilds that menu.
        setHasOptionsMenu(true);
        // A page whose layout has its own toolbar makes it the action bar, with the drawer toggle
        // or the up arrow; the pages with another toolbar set theirs themselves.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            getBaseActivity().setToolbarForDrawer(useNavigationMenu(), toolbar);
        }
        // Runs after the toolbar is installed, so icon loads apply to the page's menu.
        loadToolbarIcons();
    }

    /** Loads the remote images of this page's toolbar icons; a page with icons loads its own. */
    public void loadToolbarIcons() {
    }

    /** A toolbar icon target that rebuilds the options menu once its remote image arrives. */
    public IconTarget createIconTarget(int drawableRes) {
        return new IconTarget(drawableRes, new MenuInvalidatingIconListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity activity = getBaseActivity();
        // A detached fragment has no activity, and every later step needs one.
        if (activity == null) {
            return;
        }

        // A page that needs a signed-in customer sends the user to login first; a page that needs
        // a customer also takes the guest on the cart (guest checkout).
        RequiredInfo required = getRequiredInfo();
        // Example: CUSTOMER with a signed-out user and a guest on the cart stays on the page;
        // AUTHENTICATION in the same state goes to login, because a guest counts only for
        // CUSTOMER.
        if ((required == RequiredInfo.AUTHENTICATION || required == RequiredInfo.CUSTOMER)
            && !customerButler.isUserAuthenticated()
            && !(required == RequiredInfo.CUSTOMER && cartButler.hasGuest())) {
            activity.navigationManager.navigateToTarget(activity,
                navigationMapper.createLoginLandingTarget(getDestinationOnLogin(), false), false);
            // Returning here skips title, tracking and notices, so the page is not counted as
            // viewed before login.
            return;
        }

        // Recomputed on each resume so the barcode action follows sign-in and sign-out.
        showingBarcodeIcon = pageUsesBarcodeAction() && customerButler.isUserAuthenticated();
        String label = getFragmentLabel();
        if (label != null) {
            setToolbarTitle(label);
        }
        String analyticsLabel = getAnalyticsLabel();
        if (analyticsLabel != null) {
            analyticsHelper.trackScreen(activity, analyticsLabel);
        }
        // A page of the navigation menu shows its drawer toggle, never an up arrow that leaves the
        // app: Home, whose toolbar has no toggle, shows neither.
        activity.toggleHomeButton(!useNavigationMenu() || activity.actionBarDrawerToggle != null);

        // The rewards expiry notice shows once per app session, on a page that asks for it.
        if (showRewardsExpirationNotification() && !appSessionButler.getRewardsExpirationHasShown()
            && customerButler.isUserAuthenticated()) {
            // The session flag is set just before showing, and the loop breaks after the first
            // expiring plan, so several expiring plans still give one notice. If no plan is
            // expiring, the flag stays false and the check repeats on the next resume.
            for (LoyaltyPlanData plan : loyaltyButler.getPlanData()) {
                if (loyaltyButler.areRewardsExpiring(plan.getBpId())) {
                    appSessionButler.setRewardsExpirationHasShown(true);
                    showNotification(Notification.buildFromMessage(
                        loyaltyPlanFormatter.getRewardsExpirationNotificationString()).build());
                    break;
                }
            }
        }
    }

    /**
     * Sets both the activity title and the action bar title. Without an action bar only the
     * activity title changes, and with no activity nothing does.
     */
    public void setToolbarTitle(String title) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.setTitle(title);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /** Loads the app-wide background image into the page's background view. */
    public void loadBackground(ImageView background) {
        // Loads the image named by the global background string resource into the view, with
        // priority requested.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(background)
            .setImageName(getString(R.string.image_name_global_background))
            .prioritize()
            .build());
    }
}
