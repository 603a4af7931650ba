/*
 * Base activity that gives each screen a shared frame. Unless usesNavigationDrawer is overridden
 * to return false, it wraps the subclass layout in a drawer layout, attaches the drawer menu
 * fragment and opens the first fragment from the intent extras or the subclass default. On every
 * resume it rebinds a notification manager, runs new-session work and refreshes customer data,
 * settings, strings and design files through the taskers. While resumed it keeps an Otto
 * subscriber on the bus that shows a session-expiry notice, and it unregisters that subscriber in
 * onStop. It also routes notifications by display type, runs card scanning with a one-shot result
 * listener and tints the system bars. onCreate calls inject before anything else, because every
 * later step reads the injected fields.
 */
package com.norsarel.ao.core.ui.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.di.AppUtilsKt;
import app.cart.alert.NotificationMarker;
import app.ui.tint.ThemeTinter;
import app.locator.AnalyticsHelper;
import app.locator.LocationHelper;
import app.navigation.ActivityRouter;
import app.ui.activity.listeners.AppReviewSolicitListener;
import app.ui.activity.listeners.DrawerScrollListener;
import app.ui.activity.listeners.LogoutAndLoginAction;
import app.navigation.listeners.NavigationMenuFragment;

import com.norsarel.ao.core.app.lifecycle.AppLifecycleListener;
import com.norsarel.ao.core.app.lifecycle.AppLifecycleObserver;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IContentButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISessionControlButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.control.tasker.launch.IAppReviewTasker;
import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.base.popup.contract.IErrorNotificationManager;
import com.norsarel.ao.core.ui.feedback.FeedbackActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.radiusnetworks.flybuy.sdk.FlyBuy;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.unionjoints.engage.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity extends AppCompatActivity {
    /*===========================================================================================*
     * CONSTANTS
    \*===========================================================================================*/
    public static final int NONE = 0;
    /**
     * Request code passed to startActivityForResult in executeCardScanning and matched in
     * onActivityResult.
     */
    private static final int CARD_SCANNING_REQUEST_CODE = 777;

    /*===========================================================================================*
     * Card Validation
    \*===========================================================================================*/

    public interface CardScanningResultListener {
        /**
         * Receives the scan result. If the scanner returned no card, cardNumber and cvv are empty
         * strings. If isExpiryValid is false, expiryMonth is 1 and expiryYear is the current year
         * instead of the scanned values.
         */
        void onCardScanned(String cardNumber, String cvv, boolean isExpiryValid, int expiryMonth, int expiryYear);
    }

    /*===========================================================================================*
     * INJECTABLES
    \*===========================================================================================*/

    @Inject public Bus bus;
    @Inject public ICartButler cartButler;
    @Inject public IGetAvailableFilesTasker getAvailableFilesTasker;
    @Inject public IGetCustomerInfoTasker getCustomerInfoTasker;
    @Inject public ILoadStringsTasker loadStringsTasker;
    @Inject public ILoadSettingsTasker loadSettingsTasker;
    @Inject public ILogoutTasker logoutTasker;
    @Inject public IAppReviewTasker appReviewTasker;
    /**
     * A fresh manager is taken from this provider on each onResume and bound to this activity.
     */
    @Inject public Provider<IErrorNotificationManager> errorNotificationManagerProvider;
    @Inject public ICustomerButler customerButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IContentButler contentButler;
    @Inject public IStringsManager stringsManager;
    @Inject public ThemeTinter colorsManager;
    @Inject public AnalyticsHelper analyticsHelper;
    @Inject public LocationHelper beaconHelper;
    @Inject public ISessionControlButler sessionControlButler;
    @Inject public IAppSessionButler appSessionButler;
    @Inject public PrimingButler primingButler;
    /**
     * Supplies the drawer menu fragment that onCreate adds to the drawer frame.
     */
    @Inject public Provider<NavigationMenuFragment> navigationDrawerFragmentProvider;

    /**
     * Provided by implementers so that we do the dependency injection for them
     */

    public abstract void inject();

    /*===========================================================================================*
     * NAVIGATION METHODS
     *===========================================================================================*/
    /**
     * Provided by implementers to help navigate the app; its extras are used when the activity
     * was started without any.
     */
    public abstract ActivityRouter getDefaultFirstFragment();

    /**
     * Provided by implementers so the app knows where to attach fragments
     */
    public abstract int getFragmentContainer();

    /**
     * Provided by implementers so we know the default content view (a full screen, with some special
     * exemptions for the drawer)
     */
    public abstract int getContentViewId();

    /**
     * Called from onCreate only while no first fragment is attached. It receives the intent extras
     * or, when there are none, the extras of getDefaultFirstFragment.
     */
    public abstract void navigateToFragment(Bundle args);

    /**
     * Created in setupNavigationManager during onCreate. Its first-attached flag and
     * sub-navigation count are written in onSaveInstanceState and read back on recreation.
     */
    public BaseNavigationManager navigationManager;

    /**
     * While true, onStop keeps the bus subscriber registered.
     */
    public boolean isInDropInUI;

    /**
     * Runs on every onResume. Customer info is refetched only when the cached data is stale and
     * the user is still authenticated, so a user who was logged out stays logged out. Every
     * request passes null as its last argument.
     */
    public void checkForStaleData() {
        //if they got logged out for some reason we'll let them stay logged out
        if (customerButler.isCustomerDataStale() && customerButler.isUserAuthenticated()) {
            getCustomerInfoTasker.getCustomerInfo(null);
        }

        // Company settings and strings are requested on every call, whether or not there is a cart
        // or a signed-in user.
        loadSettingsTasker.loadCompanySettings(null);
        loadStringsTasker.loadStrings(null);

        //always load the base design files
        getAvailableFilesTasker.getBaseDesignAvailableFiles(false, null);

        //now load settings and design files for the cart's site/menu id
        if(cartButler.hasValidCart(false)) {
            // The cart's site and menu ids select the site settings. They are read only when
            // hasValidCart(false) returns true.
            int siteId = cartButler.getCartSiteId();
            int menuId = cartButler.getCartMenuId();
            loadSettingsTasker.loadSiteSettings(siteId, menuId, null);
            NoloSite site = cartButler.getCartSite();

            if(site != null) {
                int designId = site.getDesignId();
                // Any design id other than 1 requests its own file set. With id 1, or with no site
                // on the cart, only the base design files requested above are fetched.
                if (designId != 1) {
                    getAvailableFilesTasker.getAvailableFiles(designId, false, null);
                }
            }
        }
    }

    /*===========================================================================================*
     * VARIABLES
     *===========================================================================================*/
    public boolean leftPage;

    /**
     * Created in onCreate. Its drawer and fade layouts are assigned only when usesNavigationDrawer
     * is true, so code that reads them checks for null or first checks usesNavigationDrawer.
     */
    public BaseDrawerManager mDrawerManager;
    /**
     * One-shot action. closeNavigationDrawer sets it, and it runs once and is cleared when the
     * drawer reports it has closed, so a later close does not repeat the navigation.
     */
    public BaseDrawerManager.NavigationDrawerCloseListener mNavigationDrawerCloseListener;
    /**
     * Assigned in onResume. onPause and showNotification call it directly, so they depend on
     * onResume having run at least once.
     */
    public IErrorNotificationManager mErrorNotificationManager;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Set by a caller before executeCardScanning. onActivityResult calls it once and clears it.
     */
    public CardScanningResultListener mCardScanningResultListener;
    /**
     * Set by setToolbarTransparent. Both drawer listeners pass it every slide offset.
     */
    public BaseDrawerManager.IOnDrawerScrolled mOnDrawerScrolled;
    /**
     * The inflated drawer wrapper, left null when no drawer is used. showNotification checks it to
     * pick where a toast is laid out.
     */
    public View baseView;
    /**
     * Set in onResume and cleared in onPause. showNotification drops non-error notifications while
     * it is false.
     */
    public boolean mIsActivityInForeground;


    /*===========================================================================================*
     * LISTENERS TO CHANGE TOOLBAR ACTIONS AND DRAWER LISTENER BETWEEN TWO STATES:
     * - STANDARD WITH CLOSE/OPEN DRAWER ARROW ACTION
     * - BACK ARROW WITHOUT DRAWER OPENING/CLOSING
     *===========================================================================================*/

    public final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        /** Called when drawer is closed */
        public void onDrawerClosed(View drawerView) {
            supportInvalidateOptionsMenu();
            if (mNavigationDrawerCloseListener != null) {
                // navigate is called before the field is cleared, so the stored action runs
                // exactly once per close.
                mNavigationDrawerCloseListener.navigate();
                mNavigationDrawerCloseListener = null;
            }
        }

        /** Called when drawer is opened */
        public void onDrawerOpened(View drawerView) {
            // Rebuilds the options menu so items can reflect the open drawer. The keyboard is
            // hidden so it does not stay over the drawer.
            supportInvalidateOptionsMenu();
            hideSoftKeyboard();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // DrawerLayout reports slideOffset from 0 when closed to 1 when fully open. The fade
            // frame's alpha follows it, so a half-open drawer gives alpha 0.5.
            if (mDrawerManager.mFadeLayout != null) {
                //fade the view below the drawer
                mDrawerManager.mFadeLayout.setAlpha(slideOffset);
            }

            if (mOnDrawerScrolled != null) {
                mOnDrawerScrolled.toolbarAnimation(slideOffset);
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            //we aren't currently doing anything here
        }
    };

	/**
	 * Switches between two drawer listener setups. With hasDrawer the ActionBarDrawerToggle
	 * replaces the plain drawerListener and the home button opens and closes the drawer. With
	 * hasDrawer false and a toolbar, the toggle is dropped and the plain listener comes back,
	 * leaving home as an up button. Without a drawer layout only the support action bar is set.
	 * mDrawerManager must already exist, so this must be called after onCreate.
	 */
	public void setToolbarForDrawer(boolean hasDrawer, Toolbar toolbar) {
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		DrawerLayout drawer = mDrawerManager.mDrawerLayout;

		if (drawer != null) {
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				if (hasDrawer) {
					// The toggle repeats the plain listener's close, open and slide handling, so
					// switching modes keeps the pending close action, keyboard hiding and fade
					// working.
					actionBarDrawerToggle = new ActionBarDrawerToggle(this,
							drawer,
							toolbar,
							R.string.content_description_open_navigation_menu,
							R.string.content_description_close_navigation_menu) {
						/** Called when drawer is closed */
						@Override
						public void onDrawerClosed(View view) {
							super.onDrawerClosed(view);
							supportInvalidateOptionsMenu();
							if (mNavigationDrawerCloseListener != null) {
								mNavigationDrawerCloseListener.navigate();
								mNavigationDrawerCloseListener = null;
							}

						}

						/** Called when drawer is opened */
						@Override
						public void onDrawerOpened(View view) {
							super.onDrawerOpened(view);
							supportInvalidateOptionsMenu();
							hideSoftKeyboard();
						}

						@Override
						public void onDrawerSlide(View drawerView, float slideOffset) {
							super.onDrawerSlide(drawerView, slideOffset);

							if (mDrawerManager.mFadeLayout != null) {
								//fade the view below the drawer
								mDrawerManager.mFadeLayout.setAlpha(slideOffset);
							}

							if (mOnDrawerScrolled != null) {
								mOnDrawerScrolled.toolbarAnimation(slideOffset);
							}
						}
					};

					try {
						// The plain listener is removed first so close and slide events are not
						// handled twice, once by each listener.
						drawer.removeDrawerListener(drawerListener);
					} catch (NullPointerException exception) {
						//never initialized
					}

					// Set the drawer toggle as the DrawerListener
					drawer.addDrawerListener(actionBarDrawerToggle);
					ab.setDisplayHomeAsUpEnabled(true);
					ab.setHomeButtonEnabled(true);
					// Brings the toggle's icon in line with whether the drawer is currently open.
					actionBarDrawerToggle.syncState();
				} else if (toolbar != null) {
					try {
						drawer.removeDrawerListener(actionBarDrawerToggle);
					} catch (NullPointerException exception) {
						//never initialized
					}
					// With the toggle null, onOptionsItemSelected sends home presses to the
					// current fragment's navigateUp instead of the drawer.
					actionBarDrawerToggle = null;
					drawer.addDrawerListener(drawerListener);
					ab.setDisplayHomeAsUpEnabled(true);
					ab.setHomeButtonEnabled(true);
				}
			}
		}
	}

    /*===========================================================================================*
     * ACTIVITY LIFECYCLE
     *===========================================================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        //let the implementing classes set up the injections
        inject();

        //restore the navigation state
        setupNavigationManager(savedInstanceState);

        mDrawerManager = new BaseDrawerManager();

        if (usesNavigationDrawer()) {
            // handle the the "wrapping" of the activity's content view in the drawer itself
            baseView = View.inflate(this, R.layout.act_base, null);
            mDrawerManager.mDrawerLayout = baseView.findViewById(R.id.drawer_layout);
            // The built-in scrim is made transparent. Dimming comes from the fade frame, which
            // starts fully transparent and follows the slide offset.
            mDrawerManager.mDrawerLayout.setScrimColor(getColor(R.color.transparent));
            mDrawerManager.mFadeLayout = baseView.findViewById(R.id.act_base_drawer_fade_frame);
            mDrawerManager.mFadeLayout.setAlpha(0f);
            mDrawerManager.mDrawerLayout.addDrawerListener(drawerListener);
            FrameLayout contentFrame = baseView.findViewById(R.id.act_base_content_frame);
            // The subclass layout is inflated into the content frame, and the whole wrapper then
            // becomes the activity's content view.
            View.inflate(this, getContentViewId(), contentFrame);
            setContentView(baseView);


            // add the navigation drawer fragment to its frame
            LinearLayout drawerFrame = baseView.findViewById(R.id.act_drawer_frame);
            if (drawerFrame != null) {
                FragmentManager fm = getSupportFragmentManager();
                {
                    FragmentTransaction ft = fm.beginTransaction();
                    NavigationMenuFragment navigationDrawerFragment =
                            (NavigationMenuFragment) navigationDrawerFragmentProvider.get();
                    // Tagged "NavigationDrawer" and committed right away. The drawer frame is
                    // looked up by id and skipped if absent.
                    ft.add(drawerFrame.getId(), navigationDrawerFragment, "NavigationDrawer");
                    ft.commit();
                }

            }
        }
        //if there isn't a navigation drawer, just set the one view
        else {
            setContentView(getContentViewId());
        }


        // The flag comes back from the saved state, so a recreated activity whose first fragment
        // was already attached does not navigate again.
        if (!navigationManager.isFirstFragmentAttached) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            //we have to check if there are extras before we can run the bundle code
            if (extras != null) {
                navigateToFragment(extras);
                // After navigating from the extras, only the "fragment_target" key is removed from
                // the intent. Later reads of the intent no longer see it.
                intent.removeExtra("fragment_target");
            } else {
                navigateToFragment(getDefaultFirstFragment().extras);
            }
        }

        if (settingsButler.isHideScreenInBackgroundEnabled()) {
            // FLAG_SECURE hides the window's content from screenshots and from the recent-apps
            // preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // AppLifecycleObserver.INSTANCE is shared, so each activity's onCreate replaces the
        // previous listener. Both callbacks report whether hasValidCart(true) holds at that
        // moment.
        AppLifecycleObserver.INSTANCE.setListener(new AppLifecycleListener() {
            @Override
            public void trackAppBackground() {
                analyticsHelper.trackAbandonedCart(cartButler.hasValidCart(true));
            }

            @Override
            public void trackAppForeground() {
                analyticsHelper.trackReturnToCart(cartButler.hasValidCart(true));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the customTabHelper
        unbindService(navigationManager.customTabHelper.connection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a toggle, home is consumed only when the drawer indicator is enabled; otherwise the
        // press falls through to super. Without a toggle, home calls navigateUp on the container's
        // fragment, which is cast to BasePageFragment, and still continues to super.
        if (actionBarDrawerToggle != null) {
            if (item != null && item.getItemId() == android.R.id.home
                    && actionBarDrawerToggle.isDrawerIndicatorEnabled()) {
                actionBarDrawerToggle.onOptionsItemSelected(item);
                return true;
            }
        } else if (item.getItemId() == android.R.id.home) {
            BasePageFragment homeFragment = (BasePageFragment)
                    navigationManager.fragmentManager.findFragmentById(getFragmentContainer());

            if (homeFragment != null) {
                homeFragment.navigateUp();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Enabling also syncs the toggle icon. Disabling is skipped while the drawer is open, so the
     * home control stays available to close it.
     */
    public void toggleHomeButton(boolean enabled) {
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            if(enabled) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);

                //update navigation drawer icon status if it has not already been updated
                if(actionBarDrawerToggle != null) actionBarDrawerToggle.syncState();

            } else {
                if (mDrawerManager != null && !mDrawerManager.isNavigationDrawerOpen()) {
                    ab.setDisplayHomeAsUpEnabled(false);
                    ab.setHomeButtonEnabled(false);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mIsActivityInForeground = false;
        navigationManager.isActivityInForeground = false;
        // The vault is saved on every pause, before the page errors are hidden.
        sessionControlButler.saveVault();
        mErrorNotificationManager.hidePageErrors();
    }

    @Override
    public void onResume() {
        // leftPage is reset before super.onResume. onSaveInstanceState sets it to true, and while
        // it is true onBackPressed skips the default back handling.
        leftPage = false;
        super.onResume();
        mIsActivityInForeground = true;
        navigationManager.isActivityInForeground = true;
        tintStatusBar();

        // A new manager is taken on each resume. The one from the previous resume is replaced and
        // not reused.
        mErrorNotificationManager = this.errorNotificationManagerProvider.get();
        mErrorNotificationManager.setActivity(this);

        // Runs once per new app session. The review prompt is skipped on the launch and feedback
        // screens, an expired cart is deleted, and the rewards-expiration flag is reset so that
        // notice can show again.
        if (appSessionButler.isNewAppSession()) {
            if (!(this instanceof LaunchActivity) && !(this instanceof FeedbackActivity)) {
                appReviewTasker.solicitAppReviewIfNecessary(onSolicitAppReviewListener);
            }
            if(cartButler.hasCartExpired()){
                cartButler.deleteCart();
            }
            appSessionButler.setRewardsExpirationHasShown(false);
        }

        checkForStaleData();

        // The update notice cannot be dismissed and has empty confirm text. It is passed with
        // isErrorNotification false and shows only because mIsActivityInForeground was set to true
        // a few lines above.
        if (settingsButler.isApiUpdateRequired()) {
            Notification.Builder builder = new Notification.Builder(R.string.OS_Version_Minimum_Alert_Body);
            builder.headerStringResource = R.string.OS_Version_Minimum_Alert_Header;
            builder.isDismissible = false;
            builder.confirmText = "";
            showNotification(builder.build(), false, false);
        }

        primingButler.requestLocationPermissionIfNecessary(this);
        // The subscriber registered here is unregistered in onStop unless isInDropInUI is true.
        bus.register(onNotAuthorizedToCallEventRegister);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        leftPage = true;

        // setupNavigationManager reads these keys back, with defaults of false and 0.
        outState.putBoolean("first_attached", navigationManager.isFirstFragmentAttached);
        outState.putInt("sub_navigation_count", navigationManager.subNavigationCount);
    }

    @Override
    public void onStart() {
        super.onStart();

        // All FlyBuy start reporting depends on this setting. The launch screen never reports.
        if(!this.settingsButler.isAldeTorEnabled()) {
            return;
        }

        if(!(this instanceof LaunchActivity)) {
            try {
                FlyBuy.onActivityStarted();
            } catch (IllegalStateException exception) {
                //aldetor sdk wasn't initialized yet
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 10, scanning starts only if camera permission is held at that point. A
        // denial does nothing.
        if(requestCode == 10) {
            if (AppUtilsKt.hasPermission(this, Manifest.permission.CAMERA)) {
                executeCardScanning();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data or without the scan extra are ignored. Defaults are chosen so the
        // listener always gets non-null strings. For example, a scanned card with an invalid
        // expiry yields (number, cvv, false, 1, current year).
        if(requestCode == CARD_SCANNING_REQUEST_CODE && data != null) {
            if (data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                Calendar today = Calendar.getInstance();
                boolean validation = false;
                String cardNumber = "";
                int expiryMonth = 1;
                //default to the current year
                int expiryYear = today.get(Calendar.YEAR);
                String cvv = "";



                if(scanResult != null) {
					validation = scanResult.isExpiryValid();
					cardNumber = scanResult.cardNumber == null ? "" : scanResult.cardNumber;
					if (validation) {
						expiryMonth = scanResult.expiryMonth;
						expiryYear = scanResult.expiryYear;
					}
					cvv = scanResult.cvv == null ? "" : scanResult.cvv;
				}

                // The listener is cleared after one call, so a later scan without a new listener
                // delivers nothing.
                if(mCardScanningResultListener != null) {
                    mCardScanningResultListener.onCardScanned(cardNumber, cvv, validation, expiryMonth, expiryYear);
                    mCardScanningResultListener = null;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Otto throws IllegalArgumentException when asked to unregister an object that is not
        // registered, so that exception is ignored.
        if (!isInDropInUI) {
            try {
                bus.unregister(onNotAuthorizedToCallEventRegister);
            } catch (IllegalArgumentException ignored) {
                //Otto bus can throw an exception if it is not registered
            }
        }

        // The bus is unregistered before this early return, so the setting affects only the FlyBuy
        // stop call.
        if(!this.settingsButler.isAldeTorEnabled()) {
            return;
        }

        if(!(this instanceof LaunchActivity)) {
            try {
                FlyBuy.onActivityStopped();
            } catch (IllegalStateException exception) {
                //aldetor sdk wasn't initialized yet
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // declares an interaction for session management
        if (!(this instanceof LaunchActivity)) {
            // Every touch or key press counts as session activity, except on the launch screen.
            appSessionButler.recordUserInteraction();
        }
    }

    public void setToolbarTransparent(Toolbar toolbar) {
        if (toolbar != null) {
            // A null toolbar leaves any earlier scroll listener in place.
            mOnDrawerScrolled = new DrawerScrollListener(this, toolbar);
        }
    }

    /*===========================================================================================*
     * Public Methods
     *===========================================================================================*/

    public void closeNavigationDrawer(BaseDrawerManager.NavigationDrawerCloseListener navigationDrawerCloseListener) {
        // The listener is stored only if the drawer is open. Otherwise the passed action is
        // dropped and never runs.
        if (mDrawerManager.isNavigationDrawerOpen()) {
            mNavigationDrawerCloseListener = navigationDrawerCloseListener;
            DrawerLayout drawer = mDrawerManager.mDrawerLayout;
            if (drawer != null) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes in order: close an open drawer; otherwise hide the keyboard, let a
        // fragment that handles back presses consume it, pop the fragment back stack, and finally
        // fall back to default back with a slide animation.
        if (usesNavigationDrawer() && mDrawerManager.isNavigationDrawerOpen()) {
            DrawerLayout drawer = mDrawerManager.mDrawerLayout;
            if (drawer != null) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            }

            // A container id of 0 skips the fragment checks and goes straight to the default back
            // handling.
            if (getFragmentContainer() != 0) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = supportFragmentManager.findFragmentById(getFragmentContainer());

                if (fragment instanceof BasePageFragment.OnFragmentBackPressedListener) {
                    //handles back press inside of fragment
                    ((BasePageFragment.OnFragmentBackPressedListener) fragment).onFragmentBackPressed();
                    return;
                }

                //handles back press for fragment stack
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    supportFragmentManager.popBackStack();
                    return;
                }
            }

            // While leftPage is true, after onSaveInstanceState and before the next onResume, the
            // default back and its animation are skipped.
            if (!leftPage) {
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    /**
     * Subclasses override this to return false, which makes onCreate set getContentViewId directly
     * with no drawer wrapper.
     */
    public boolean usesNavigationDrawer() {
        // default to true, can be overridden
        return true;
    }

    /**
     * Accepts a null bundle. The manager is created only once, and only a non-null bundle
     * overwrites its first-attached flag and sub-navigation count.
     */
    public void setupNavigationManager(Bundle savedInstanceState) {
        if (navigationManager == null) {
            navigationManager = new BaseNavigationManager(this);
        }

        if (savedInstanceState != null) {
            boolean firstAttach = savedInstanceState.getBoolean("first_attached", false);
            int subNavCount = savedInstanceState.getInt("sub_navigation_count", 0);
            navigationManager.isFirstFragmentAttached = firstAttach;
            navigationManager.subNavigationCount = subNavCount;
        }
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The scanner requires an expiry date, never asks for a postal code, and asks for a CVV only
     * when the settings enable it. The result comes back through onActivityResult.
     */
    public final void executeCardScanning() {
        Intent scanIntent = new Intent(BaseActivity.this, CardIOActivity.class);

        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.requireCVV", settingsButler.getCvvEnabled());
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);

        startActivityForResult(scanIntent, CARD_SCANNING_REQUEST_CODE);
    }


    public Object onNotAuthorizedToCallEventRegister = new Object() {
        /**
         * Shows the session expiration message when a new access token could not be obtained
         */
        @SuppressWarnings("unused")
        @Subscribe
        public void onNewAccessTokenFail(NotificationMarker event) {
            // Sent through showNotification with isErrorNotification false, so it appears only
            // while the activity is in the foreground. Dismissing it runs LogoutAndLoginAction.
            Notification.Builder builder = new Notification.Builder(R.string.Session_Expiration_Message);
            builder.confirmStringResource = R.string.Session_Expiration_Button;
            builder.actionOnDismiss = new LogoutAndLoginAction(BaseActivity.this);

            showNotification(builder.build(), false, false);
        }
    };

    /**
     * With fake settings, both bars use the indicator color and the light-status flag is never
     * set. Otherwise the status bar takes the theme's primary dark color, gets dark icons when
     * that color counts as light, and the navigation bar is black.
     */
    public void tintStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color;

        boolean settingsFaked = settingsButler.areSettingsFake();
        if(settingsFaked) {
            color = getColor(R.color.fakeSettingsIndicatorColor);
        } else {
            color = colorsManager.getPrimaryDarkColor();
        }

        if(!settingsFaked && colorsManager.isLightColor(color)) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        window.setStatusBarColor(color);

        int colorRes = settingsFaked ?
                R.color.fakeSettingsIndicatorColor :
                R.color.black;

        window.setNavigationBarColor(getColor(colorRes));
    }

    /**
     * Null notifications are ignored, and non-error ones are dropped while the activity is in the
     * background. OPTION_POP_UP differs from POP_UP only in passing true. isMustSelectNotification
     * is used only for FRENCH_TOAST. This relies on mErrorNotificationManager having been set in
     * onResume.
     */
    public void showNotification(Notification notification, boolean isMustSelectNotification, boolean isErrorNotification) {
        if (notification != null && (mIsActivityInForeground || isErrorNotification)) {
            switch (notification.displayType) {
                case POP_UP:
                    mErrorNotificationManager.showPopUpNotification(notification, false);
                    break;
                case OPTION_POP_UP:
                    mErrorNotificationManager.showPopUpNotification(notification, true);
                    break;
                case FRENCH_TOAST:
                    // The toast is laid into the content frame of the base view when the navigation
                    // drawer is used, otherwise into the window's content view.
                    FrameLayout container = baseView != null
                            ? baseView.findViewById(R.id.act_base_content_frame)
                            : findViewById(android.R.id.content);
                    mErrorNotificationManager.initFrenchToast(container, isMustSelectNotification);
                    mErrorNotificationManager.showFrenchToastNotification(notification);
                    break;
                case SNACKBAR:
                    mErrorNotificationManager.showSnackbarError(notification);
                    break;
            }
        }
    }


    /**
     * Passed to appReviewTasker from onResume when a new session starts.
     */
    public final IAppReviewTasker.OnSolicitAppReviewListener onSolicitAppReviewListener =
            new AppReviewSolicitListener(this);
}
