/*
 * Runs the app's launch screen. onCreate shows the splash with a fade-in, clears cached data after
 * a version change, sets up a launcher shortcut and starts remote config, and onResume starts the
 * base-URI call. Each asynchronous step reports back through a callback that sets a boolean flag
 * and calls continueStartupIfReady. That method shows the permission priming dialog at most once
 * and starts navigation once, when every flag is set. navigateOnLaunch then picks one destination
 * by a fixed priority, and navigateAndFinish records the process id before leaving and finishing
 * this activity.
 */
package com.norsarel.ao.core.ui.launch;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import app.di.AppUtilsKt;
import app.checkout.contract.CheckoutSummary;
import app.checkin.payment.DeepLinkHandler;
import app.checkin.payment.DeepLinkHandler2;
import app.cache.ImageLoader;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.NavigationRouter;
import app.notification.ChannelSetup;
import app.push.PushSetup;
import app.launch.DevBuildActionListener;
import app.launch.LaunchDismissListener;
import app.launch.LaunchFinishedAction;
import app.launch.LaunchInitializer;
import app.launch.LaunchNotificationHandler;
import app.launch.LaunchResultHandler;
import app.launch.LaunchStateReadyAction;
import app.launch.StringsLoadedCallback;
import app.permission.priming.PermissionPrimingDialog;

import com.google.firebase.perf.metrics.Trace;
import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.api.ApiSetup;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.content.IGetCdnUrlTasker;
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.control.tasker.site.impl.GetBaseUriCallTasker;
import com.norsarel.ao.core.control.tasker.time.impl.GetServerTimeTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.radiusnetworks.flybuy.sdk.FlyBuy;
import com.unionjoints.engage.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LaunchActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Inject public EngageApplication engageApplication;
    @Inject public DeepLinkHandler2 branchIoCoordinator;
    @Inject public CoreConfiguration coreConfiguration;
    @Inject public DeepLinkHandler deepLinkCoordinator;
    @Inject public IDeviceButler deviceButler;
    @Inject public EngageLogger engageLogger;
    @Inject public IFirebaseRemoteConfigTasker firebaseRemoteConfigTasker;
    @Inject public IFontButler fontButler;
    @Inject public GetBaseUriCallTasker getBaseUriCallTasker;
    @Inject public IGetCdnUrlTasker getCdnUrlTasker;
    @Inject public IGetOrderTasker getOrderTasker;
    @Inject public GetServerTimeTasker getServerTimeTasker;
    @Inject public ImageLoader imageLoader;
    @Inject public ChannelSetup localNotificationManager;
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public ILoyaltyEnrollCustomerTasker loyaltyEnrollCustomerTasker;
    @Inject public IMessagesTasker messagesTasker;
    @Inject public NavigationRouter navigationMapper;
    @Inject public IOrderButler orderButler;
    @Inject public IOrderHistoryButler orderHistoryButler;
    @Inject public IStoredValueButler storedValueButler;
    @Inject public CheckoutSummary submitOrderCoordinator;

    /**
     * Set in onCreate, and read later to force push re-registration in the settings callback and
     * to pass along with the customer-info refresh in checkForStaleData.
     */
    public boolean appUpdatedSinceLaunch;
    public boolean hasStartedLoading;
    public boolean isAppReady;
    public boolean loyaltyEnrollmentDone;
    /**
     * navigationStarted and permissionsChecked each guard a branch of continueStartupIfReady so it
     * runs at most once; the other flags are gates that must all be true before navigation starts.
     */
    public boolean navigationStarted;
    public boolean permissionDialogShown;
    public boolean permissionsChecked;
    public boolean settingsLoaded;
    public boolean startupDone;
    public boolean stringsLoadAttempted;
    /**
     * Stays false when the launch intent has no extras, and is passed to settingsButler on every
     * launch.
     */
    public boolean useMockServices;
    /**
     * Copied from the intent data in onResume; navigateOnLaunch treats it as a deep link only when
     * its path is non-null and non-empty.
     */
    public Uri intentUri;
    /**
     * Kept so onResume can advance or dismiss the dialog once the setting for its current priming
     * type is on.
     */
    public PermissionPrimingDialog permissionPrimingDialog;

    public final ILoadSettingsTasker.LoadSettingsCallback loadSettingsCallback = new ILoadSettingsTasker.LoadSettingsCallback() {
        @Override
        public void onSuccess(SettingsSet settings) {
            // Set before the enrollment check, so the continueStartupIfReady call in the
            // non-enrolling branch can already pass the settings gate.
            settingsLoaded = true;
            new ApiSetup().setupApis(getApplicationContext());

            // Check for loyalty enrollment, and try to do so if it's not set up
            boolean enrolling = false;
            if (settingsButler.isRewardsOrAsvEnabled()
                    && customerButler.isUserAuthenticated()
                    && !customerButler.hasLoyaltyNumber()
                    && !settingsButler.companyHasPreExistingLoyaltyUsers()) {
                Customer customer = customerButler.getCustomer();
                // With a null customer, enrolling stays false, so startup does not wait for an
                // enrollment callback that would never be called.
                if (customer != null) {
                    enrolling = true;
                    loyaltyEnrollCustomerTasker.enrollCustomerInLoyalty(customer.getCustomerId(), onCustomerEnrolledCallback);
                }
            }
            // When enrollment is under way, onCustomerEnrolledCallback sets loyaltyEnrollmentDone
            // on success and on failure alike.
            if (!enrolling) {
                loyaltyEnrollmentDone = true;
                continueStartupIfReady();
            }

            PushSetup.INSTANCE.setupAirship();
            // FlyBuy is configured only when the flag is on; fetch is given a null argument.
            if (settingsButler.isAldeTorEnabled()) {
                FlyBuy.configure(getApplicationContext(), settingsButler.getAldeTorAppToken());
                FlyBuy.orders.fetch(null);
            }

            // onCreate clears the FCM id after an app update, and this same update flag then
            // triggers a new push registration here.
            if (appUpdatedSinceLaunch || deviceButler.isDeviceRegistrationResetRequired()) {
                messagesTasker.registerDeviceForPush();
            }
            onUpdateButlersAfterSettingsLoaded();

            // Strings are requested only after hasStartedLoading is set. The StringsLoadedCallback
            // is passed only while stringsLoadAttempted is still false, and later calls pass null.
            if (hasStartedLoading) {
                loadStringsTasker.loadStrings(!stringsLoadAttempted ? new StringsLoadedCallback(LaunchActivity.this) : null);
            }

            // When no enrollment runs, this is the second call to continueStartupIfReady in this
            // method; permissionsChecked and navigationStarted keep the dialog and navigation from
            // running twice.
            continueStartupIfReady();
        }

        @Override
        public void onFailure() {
            // settingsLoaded stays false on this path, so the navigation gate in
            // continueStartupIfReady cannot open; dismissal is handed to DevBuildActionListener.
            Notification.Builder builder = new Notification.Builder(R.string.Error_Network_CannotConnectToHost_Body);
            builder.actionOnDismiss = new DevBuildActionListener(LaunchActivity.this);
            LaunchActivity.this.showNotification(builder.build(), false, false);
        }
    };
    /**
     * Both outcomes mark enrollment done and continue startup, so a failed enrollment does not
     * block launch; only success also clears the unplaced order.
     */
    public final ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback onCustomerEnrolledCallback = new ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback() {
        @Override
        public void onEnrollFailed() {
            loyaltyEnrollmentDone = true;
            continueStartupIfReady();
        }

        @Override
        public void onEnrollSuccess(Customer customer) {
            orderButler.clearUnplacedOrder();
            loyaltyEnrollmentDone = true;
            continueStartupIfReady();
        }
    };
    /**
     * Used when navigateOnLaunch finds an unplaced order still waiting for a response; the
     * returned order's status decides where launch goes.
     */
    public final IGetOrderTasker.GetOrderCallback getOrderCallback = new IGetOrderTasker.GetOrderCallback() {
        @Override
        public void onSuccess(NoloOrder order, NoloFinancialSummary financialSummary) {
            // Worked cases: status 3 or 6 shows the summary and navigates, 4 asks again, 5 or 7
            // shows the cancelled-order notice, and any other value, such as 2, clears the waiting
            // state and reruns navigateOnLaunch.
            switch (order.getStatus()) {
                case 3:
                case 6:
                    submitOrderCoordinator.showSummary(order, financialSummary);
                    // Unlike navigateAndFinish, this path neither records the process id nor calls
                    // finish().
                    navigationManager.navigateToTarget(LaunchActivity.this, navigationMapper.getDestination(NavEvent.ORDER_PLACED_BUTTON_PRESSED), true);
                    break;

                case 4:
                    // Passes this same callback, so the request repeats for as long as status 4
                    // comes back.
                    getOrderTasker.getOrder(order.getSiteId(), order.getOrderId(), this);
                    break;

                case 5:
                case 7:
                    Notification.Builder builder = new Notification.Builder(R.string.Ordering_Review_Order_Cancelled_Notification);
                    builder.actionOnDismiss = new LaunchFinishedAction(LaunchActivity.this);
                    LaunchActivity.this.showNotification(builder.build(), false, false);
                    break;

                default:
                    // Clearing the waiting state first matters: navigateOnLaunch's unplaced-order
                    // branch would otherwise match again and request the same order.
                    orderButler.setWaitingForResponseState(false);
                    navigateOnLaunch();
                    break;
            }
        }

        @Override
        public void onFailure() {
            // Same reset as the default status case, so a failed lookup falls through to the later
            // navigation branches.
            orderButler.setWaitingForResponseState(false);
            navigateOnLaunch();
        }
    };

    @Override
    public void checkForStaleData() {
        customerButler.cleanUpFavoriteSites();
        if (customerButler.isUserAuthenticated()) {
            if (customerButler.isCustomerDataStale()) {
                getCustomerInfoTasker.getCustomerInfo(null, appUpdatedSinceLaunch);
            } else {
                messagesTasker.updateAccountInfo(customerButler.getCustomer());
            }
        }
    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // The launch screen hosts no fragments, matching the zero container id and the empty
        // navigateToFragment.
        return new ActivityRouter(-1, null);
    }

    @Override
    public void inject() {
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = engageComponent.provideAnalyticsHelperProvider.get();
        appReviewTasker = engageComponent.provideAppReviewTaskerProvider.get();
        appSessionButler = engageComponent.provideAppSessionButlerProvider.get();
        beaconHelper = engageComponent.provideBeaconHelperProvider.get();
        bus = engageComponent.provideBusProvider.get();
        cartButler = engageComponent.provideCartButlerProvider.get();
        colorsManager = engageComponent.provideColorsManagerProvider.get();
        contentButler = engageComponent.provideContentButlerProvider.get();
        customerButler = engageComponent.provideCustomerButlerProvider.get();
        errorNotificationManagerProvider = engageComponent.provideErrorNotificationManagerProvider;
        getAvailableFilesTasker = AppUtilsKt.provideGetAvailableFilesTasker(engageComponent.taskerModule);
        getCustomerInfoTasker = engageComponent.provideGetCustomerInfoTaskerProvider.get();
        loadSettingsTasker = engageComponent.provideLoadSettingsTaskerProvider.get();
        loadStringsTasker = engageComponent.provideLoadStringsTaskerProvider.get();
        logoutTasker = engageComponent.provideLogoutTaskerProvider.get();
        navigationDrawerFragmentProvider = engageComponent.provideNavigationDrawerFragmentProvider;
        primingButler = engageComponent.providePrimingButlerProvider.get();
        sessionControlButler = engageComponent.provideSessionControlsButlerProvider.get();
        settingsButler = engageComponent.provideSettingsButlerProvider.get();
        stringsManager = engageComponent.provideStringsManagerProvider.get();

        engageApplication = AppUtilsKt.provideApp(engageComponent.engageModule);

        branchIoCoordinator = AppUtilsKt.provideBranchIoCoordinator(engageComponent.coordinatorModule);
        coreConfiguration = engageComponent.provideCoreConfigurationProvider.get();
        deepLinkCoordinator = AppUtilsKt.provideDeepLinkCoordinator(engageComponent.coordinatorModule);

        deviceButler = engageComponent.provideDeviceButlerProvider.get();
        engageLogger = engageComponent.provideEngageLoggerProvider.get();
        firebaseRemoteConfigTasker = engageComponent.provideFirebaseRemoteConfigTaskerProvider.get();
        fontButler = engageComponent.provideFontButlerProvider.get();
        getBaseUriCallTasker = engageComponent.provideGetBaseUriCallTaskerProvider.get();
        getCdnUrlTasker = engageComponent.provideGetCdnUrlTaskerProvider.get();
        getOrderTasker = engageComponent.provideGetOrderTaskerProvider.get();
        getServerTimeTasker = engageComponent.provideGetServerTimeTaskerProvider.get();
        imageLoader = engageComponent.provideImageLoaderProvider.get();
        localNotificationManager = engageComponent.provideLocalNotificationManagerProvider.get();
        loyaltyButler = engageComponent.provideLoyaltyButlerProvider.get();
        loyaltyEnrollCustomerTasker = engageComponent.provideLoyaltyEnrollCustomerTaskerProvider.get();
        messagesTasker = engageComponent.provideMessagesTaskerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(engageComponent.engageModule);

        orderButler = engageComponent.provideOrderButlerProvider.get();
        orderHistoryButler = engageComponent.provideOrderHistoryButlerProvider.get();
        storedValueButler = engageComponent.provideStoredValueButlerProvider.get();
        submitOrderCoordinator = engageComponent.provideSubmitOrderCoordinatorProvider.get();
    }

    /**
     * Called from the settings callback after push and FlyBuy setup and before strings load. It is
     * protected and not final, so a subclass can override it; here it only creates notification
     * channels.
     */
    protected void onUpdateButlersAfterSettingsLoaded() {
        localNotificationManager.createChannels();
    }

    // Shows the permission priming dialog once, then navigates when every startup step is done
    public void continueStartupIfReady() {
        // Needs only that loading has started and strings were attempted; it does not wait for
        // settingsLoaded, even though it reads settingsButler.
        if (!permissionsChecked && hasStartedLoading && stringsLoadAttempted) {
            ArrayList<Integer> permissionTypes = new ArrayList<>();

            // Priming type 0 is the only one collected here, and shouldDismissDialog checks it
            // against whether notifications are enabled. It is added only when ordering or the
            // push flag is on, the priming state allows it, and notifications are currently off.
            if (settingsButler.usesOrdering() || settingsButler.isUrbanAirshipEnabled()) {
                if (((PrimingButler.PrimingState) primingButler.state).getShouldShowNotificationPermissionDialog()
                        && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    permissionTypes.add(0);
                }
            }

            // When leftPage is set, no dialog is shown and permissionDialogShown keeps its value,
            // yet permissionsChecked is still set below, so the check is not retried later.
            if (!leftPage) {
                permissionDialogShown = !permissionTypes.isEmpty();
                if (permissionDialogShown) {
                    permissionPrimingDialog = new PermissionPrimingDialog();
                    permissionPrimingDialog.primingTypes = permissionTypes;
                    permissionPrimingDialog.dismissListener = new LaunchDismissListener(LaunchActivity.this);
                    // show() throws IllegalStateException after the activity state has been saved.
                    // The dialog is then skipped, and permissionDialogShown is cleared so navigation
                    // is not held back.
                    try {
                        permissionPrimingDialog.show(getSupportFragmentManager(), "frag_permission_priming_dialog");
                    } catch (IllegalStateException e) {
                        permissionDialogShown = false;
                    }
                }
            }
            // Set even when no dialog was needed, which lets the navigation branch below see
            // permissionDialogShown as false.
            permissionsChecked = true;
        }

        // Navigation needs all six flags, no priming dialog showing and isAppReady.
        // navigationStarted is set before navigateOnLaunch, so calls that arrive later from other
        // callbacks do nothing.
        if (!navigationStarted && hasStartedLoading && stringsLoadAttempted && settingsLoaded && loyaltyEnrollmentDone && startupDone) {
            if (!permissionDialogShown && isAppReady) {
                navigationStarted = true;
                navigateOnLaunch();
            }
        }
    }

    public final void navigateOnLaunch() {
        // Checks run in priority order and the first match wins: a required update beats a pending
        // order, a deep link and everything else.
        if (settingsButler.isAppUpdateRequired()) {
            navigateAndFinish(navigationMapper.getDestination(NavEvent.UPDATE_REQUIRED));
        } else if (orderButler.getUnplacedOrder() != null && orderButler.isWaitingForResponseState()) {
            UnplacedOrder order = orderButler.getUnplacedOrder();
            getOrderTasker.getOrder(order.getSiteId(), order.getOrderId(), getOrderCallback);
        } else if (settingsButler.isAppUpdateRecommended()) {
            navigateAndFinish(navigationMapper.getDestination(NavEvent.UPDATE_RECOMMENDED));
        } else if (intentUri != null && intentUri.getPath() != null && !intentUri.getPath().isEmpty()) {
            // The handler takes over navigation from here, and this method does not finish the
            // activity itself.
            deepLinkCoordinator.handleDeepLink(this, intentUri, new LaunchNotificationHandler(this));
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("shortcut", null) != null
                && getIntent().getExtras().getString("shortcut", null).equals("find_stores")) {
            navigateAndFinish(navigationMapper.getDestination(NavEvent.SHORTCUT_SITES));
        } else if (getIntent().getCategories() != null && getIntent().getCategories().contains(android.app.Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)) {
            NavEvent event;
            if (customerButler.isUserAuthenticated()) {
                // notification preferences for an authenticated user
                event = NavEvent.APP_INFO_NOTIFICATION_SETTINGS_USER_AUTHENTICATED;
            } else {
                // notification preferences for an unauthenticated user
                event = NavEvent.APP_INFO_NOTIFICATION_SETTINGS_USER_NOT_AUTHENTICATED;
            }
            navigateAndFinish(navigationMapper.getDestination(event));
        } else if (coreConfiguration.isBranchIoEnabled()) {
            // Reached only when no earlier branch matched and core configuration enables the
            // coordinator; its result goes to LaunchResultHandler.
            branchIoCoordinator.resolveDeepLink(this, new LaunchResultHandler(this));
        } else {
            // Default when nothing else applies.
            navigateAndFinish(navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED));
        }
    }

    public final void navigateAndFinish(ActivityRouter activityRouter) {
        // Stores the current process id in the session butler before leaving.
        appSessionButler.setProcessId(Process.myPid());
        navigationManager.navigateToTarget(LaunchActivity.this, activityRouter, true);
        // finish() takes the launch screen off the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    public boolean usesNavigationDrawer() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_launch;
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    public void navigateToFragment(Bundle savedInstanceState) {
        // nothing should be here
    }

    @SuppressLint("PackageManagerGetSignatures")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Firebase Performance trace times the whole of onCreate and is stopped on its last
        // line.
        Trace launchActivityOnCreate = Trace.create("launchActivityOnCreate");
        launchActivityOnCreate.start();

        super.onCreate(savedInstanceState);

        Drawable splashHeader = getDrawable(R.drawable.splash_header);
        // Shows the background view when the splash drawable is a layer list containing the
        // placeholder layer, and the header view otherwise.
        if (splashHeader instanceof LayerDrawable && ((LayerDrawable) splashHeader).findDrawableByLayerId(R.id.splash_header_placeholder) != null) {
            findViewById(R.id.act_launch_splash_background).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.act_launch_splash_header).setVisibility(View.VISIBLE);
        }

        final View container = findViewById(R.id.act_launch_container);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        // The container fades in over 500 ms.
        fadeInAnimation.setDuration(500L);
        container.startAnimation(fadeInAnimation);

        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            useMockServices = arguments.getBoolean("USE_MOCK_SERVICES", false);
            if (useMockServices) {
                ApiSetup apiSetup = new ApiSetup();
                Context applicationContext = engageApplication.getApplicationContext();
                // The static flag is set before setupApis runs, and strings are marked stale as
                // well.
                ApiSetup.useMocks = true;
                apiSetup.setupApis(applicationContext);
                stringsManager.setStringsStale();
            }
        }
        settingsButler.setUseMockServices(useMockServices);

        // Dynamic shortcuts need API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Set shortcuts
                if (shortcutManager.getDynamicShortcuts().size() == 0) {
                    List<ShortcutInfo> shortcuts = new ArrayList<>();
                    Context context = getBaseContext();
                    String label = stringsManager.get(R.string.Find_Store_Shortcut_Label);
                    Class<?> cls = getClass();
                    ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, "find_stores")
                            .setShortLabel(label)
                            .setLongLabel(label)
                            .setIcon(Icon.createWithResource(context, R.drawable.ic_search_black_24dp));
                    Intent intent = new Intent(context, cls);
                    intent.setAction(Intent.ACTION_VIEW);
                    // The intent reopens this activity, clearing the task, with the extra that
                    // navigateOnLaunch maps to SHORTCUT_SITES.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle shortcutExtras = new Bundle();
                    shortcutExtras.putString("shortcut", "find_stores");
                    intent.putExtras(shortcutExtras);
                    ShortcutInfo shortcut = builder.setIntent(intent).build();
                    shortcuts.add(shortcut);
                    shortcutManager.setDynamicShortcuts(shortcuts);
                }
            }
        }

        // Logs a Base64 SHA-1 digest of each signing certificate at debug level; lookup or digest
        // failures are ignored and launch goes on.
        try {
            // Log the hash of each signing key of the app
            PackageInfo info = getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                engageLogger.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (NoSuchAlgorithmException ignore) {
        }

        // check the app version to see if we need to clear old data
        appUpdatedSinceLaunch = appSessionButler.hasAppBeenUpdatedSinceLastLaunch();
        // The update check is read before setAppLaunchVersion is called, and its result is kept in
        // appUpdatedSinceLaunch for later use.
        appSessionButler.setAppLaunchVersion();

        // After an update, cached customer, strings, review feedback, fonts, FCM id and order
        // history are all invalidated.
        if (appUpdatedSinceLaunch) {
            customerButler.setCustomerStale();
            stringsManager.setStringsStale();
            appReviewTasker.resetAppFeedback();
            fontButler.resetFonts(this);
            deviceButler.setFcmId(null);
            orderHistoryButler.setHistoricalOrdersStale();
        }

        // Loyalty standings and card balance are marked stale on every launch, not only after an
        // update.
        loyaltyButler.setExtendedStandingsStale();
        storedValueButler.setCardBalanceStale();

        // Expired orders are cleared before navigateOnLaunch checks for an unplaced order.
        orderButler.clearExpiredOrders();

        firebaseRemoteConfigTasker.start(new LaunchStateReadyAction(this));

        appSessionButler.resetSecretMenuState();
        // A new session id is generated each time this activity is created.
        appSessionButler.generateSessionId();
        launchActivityOnCreate.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the base-URI call and LaunchInitializer start again when the
        // user returns to this screen.
        getBaseUriCallTasker.getBaseUriCall(new LaunchInitializer(this));

        // Advances or closes the dialog once the user has turned on the setting for its current
        // priming type.
        if (permissionPrimingDialog != null && shouldDismissDialog(permissionPrimingDialog)) {
            permissionPrimingDialog.advanceOrDismiss();
        }

        Uri launchDeepLink = getIntent().getData();
        // Intent data replaces intentUri only when present, so a URI captured earlier is kept.
        if (launchDeepLink != null) {
            intentUri = launchDeepLink;
        }

        // A launch is tracked on every resume, along with the new-install flag.
        analyticsHelper.trackAppLaunch(appSessionButler.isNewInstall());
    }

    /**
     * Returns false when the dialog is not attached to an activity or has an unknown type. Type 1
     * counts as satisfied when the device has no Bluetooth adapter, since getDefaultAdapter then
     * returns null, and also when the adapter is on.
     */
    private boolean shouldDismissDialog(final PermissionPrimingDialog dialog) {
        FragmentActivity activity = dialog.getActivity();
        if (activity == null) {
            return false;
        }
        switch (dialog.primingType) {
            case 0:
                return NotificationManagerCompat.from(activity).areNotificationsEnabled();
            case 1:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return (adapter == null || adapter.isEnabled());
            case 2:
                return AppUtilsKt.isLocationEnabled(activity);
        }
        return false;
    }

}
