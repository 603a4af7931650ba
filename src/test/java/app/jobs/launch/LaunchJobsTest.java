/*
 * Drives the app's start-up and checks where LaunchActivity sends it: pending-order recovery,
 * forced and recommended updates, the intro tour, and permission priming. Some tests start the app
 * with startApp so they can use its Dagger component to price and place an order before a second
 * launch. Others start only the server with startServer so they can write company settings first.
 * priceAnOrder builds a cart and prices an order through the app's own taskers, optionally
 * submitting it. The tests then mark the order butler as waiting for a response before
 * relaunching. assertDotsSeen checks the tour indicator's drawn colours.
 */
package app.jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import app.jobs.LayoutsReadInOrderTest;
import app.jobs.home.NavigationDrawer;
import app.order.cancel.OrderDetailsFragment;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import app.home.HomeFragment;
import app.home.pendingorder.card.PendingOrderCardController;
import app.home.pendingorder.card.PendingOrderCardViewHolder;
import app.intro.tour.IntroInfoPageFragment;
import app.jobs.checkout.DrawnColours;
import app.navigation.NavEvent;
import app.intro.tour.IntroScreensFragment;
import app.permission.priming.PermissionPrimingDialog;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.info.InformationActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import com.norsarel.ao.core.ui.update.ForceUpdateActivity;
import com.norsarel.ao.core.ui.update.RecommendUpdateActivity;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrderCustomer;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Section 1A, start-up: what the launch screen does before it settles on Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    /**
     * Null until a test starts the app, which is why stop checks it.
     */
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 2: an order was submitted but the app died before the answer came; at the next launch the order is
     * fetched from the server and, being placed, its details screen opens; Home then shows its pending-order card
     * (job 6), whose details action opens the order again.
     */
    @Test
    public void aPlacedOrderWaitingForItsAnswerOpensItsDetailsAtLaunch() throws Exception {
        // The first start only provides the component. The order is priced and placed, and the
        // waiting flag set, before the launch below.
        app = AppDriver.startApp();
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        UnplacedOrder order = priceAnOrder(component, true);
        IOrderButler orderButler = component.provideOrderButlerProvider.get();
        orderButler.setWaitingForResponseState(true);

        // A fresh launch through LaunchActivity must act on the waiting flag and open the order's
        // details.
        Activity screen = app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        assertTrue("reached " + screen + " " + app.fragments(), screen instanceof PostOrderActivity);
        assertNotNull(app.fragments().toString(), app.fragment(OrderDetailsFragment.class));
        // The fetched order must be held as pending, and the waiting flag must be cleared.
        assertNotNull(orderButler.getPendingOrder(order.getOrderId()));
        assertTrue(!orderButler.isWaitingForResponseState());

        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.current + " " + app.fragments(), home);
        // Scrolls the pending-order card into view so its holder is bound; every matching card is
        // scrolled to in turn.
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof PendingOrderCardController) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        // Holder index 6 is taken to be the pending-order card; the cast throws if another kind of
        // card is bound there.
        PendingOrderCardViewHolder card = (PendingOrderCardViewHolder) home.cardsAdapter.holders.get(6);
        assertNotNull("no pending-order card in " + home.cardsAdapter.visibleCards, card);
        // The details listener is called directly, with the details text view as the clicked view.
        card.getOnDetailsClick().onClick(card.getDetailsText());
        assertTrue("reached " + app.settle(), app.current instanceof PostOrderActivity);
    }

    /** Job 2: an order the submit never reached (still only priced on the server) ends the wait and launches to Home. */
    @Test
    public void anOrderTheServerNeverPlacedEndsTheWaitAtLaunch() throws Exception {
        app = AppDriver.startApp();
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // The order is priced only, never submitted.
        priceAnOrder(component, false);
        IOrderButler orderButler = component.provideOrderButlerProvider.get();
        orderButler.setWaitingForResponseState(true);

        // The launch's result appears only in the message; the assertion checks app.current.
        assertTrue("reached " + app.launch(AppDriver.launcherIntent(), LaunchActivity.class), app.current instanceof HomeActivity);
        assertTrue(!orderButler.isWaitingForResponseState());
    }

    /** Job 2: an order cancelled at the server meanwhile gives the "cancelled" notice at launch, then Home. */
    @Test
    public void anOrderCancelledMeanwhileIsReportedAtLaunch() throws Exception {
        app = AppDriver.startApp();
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        UnplacedOrder order = priceAnOrder(component, true);
        // Runs the app's cancel tasker on the placed order with a null callback; settle lets it
        // reach the server.
        component.provideCancelOrderTaskerProvider.get().cancelPendingOrder(order.getOrder(), null);
        app.settle();
        // After the cancel, the server's status for the order must be 7.
        assertEquals(7, app.server.state().orderStatus(order.getOrderId()));
        IOrderButler orderButler = component.provideOrderButlerProvider.get();
        orderButler.setWaitingForResponseState(true);

        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);
        NotificationMessageDialogFragment notice = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), notice);
        // The notice body must be the app's order-cancelled string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Ordering_Review_Order_Cancelled_Notification), notice.body);
        // Dismissing the notice with its positive button lets the launch go on.
        app.tap(((AlertDialog) notice.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        assertTrue("reached " + app.settle(), app.current instanceof HomeActivity);
        assertTrue(!orderButler.isWaitingForResponseState());
    }

    /** Job 3: a company minimum app version above the installed one opens the forced update, whose button opens the store. */
    @Test
    public void aRequiredUpdateOpensTheForcedUpdateScreenAndItsButtonTheStore() throws Exception {
        app = AppDriver.startServer();
        // The minimum app version setting is written before launch.
        app.server.state().setSetting("AndroidAppVersionMinimum", "1");

        Activity screen = app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        assertTrue("reached " + screen, screen instanceof ForceUpdateActivity);
        app.tap(((ForceUpdateActivity) screen).updateButton);
        // The store intent is taken from the update screen's queue of started activities.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The listing is addressed by the app's own package name.
        assertEquals("market://details?id=" + screen.getPackageName(), store.getData().toString());
    }

    /** Job 3: a newer latest app version offers the update; "remind me later" goes on to Home. */
    @Test
    public void aRecommendedUpdateCanBePutOffToHome() throws Exception {
        app = AppDriver.startServer();
        // The latest app version setting is written before launch.
        app.server.state().setSetting("AndroidAppVersionLatest", "1");

        Activity screen = app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        assertTrue("reached " + screen, screen instanceof RecommendUpdateActivity);
        app.tap(screen.findViewById(R.id.frag_update_btn_remind_later));
        assertTrue("reached " + app.settle(), app.current instanceof HomeActivity);
    }

    /**
     * Job 4: with intro screens configured and the tour not yet seen, launch opens the tour; each page shows its
     * image, fetched by name from the CDN (the stand-in, which serves its placeholder in colour #8AA4C8), its progress
     * bar gone once the image has loaded, and the page dots shown, seen on their background and the chosen one apart
     * from the others; the continue
     * button under the image on its last page goes to Home, and the next launch skips the tour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTourShowsOnceAndItsLastPageContinuesToHome() throws Exception {
        app = AppDriver.startServer();
        // Two intro screens are configured, and the tour has not been marked as seen.
        app.server.state().setSetting("MobileIntroScreenCount", "2");

        Activity screen = app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        assertTrue("reached " + screen, screen instanceof InformationActivity);
        IntroScreensFragment tour = app.fragment(IntroScreensFragment.class);
        // The pager must hold one page per configured screen.
        assertEquals(2, tour.viewPager.getAdapter().getCount());
        IntroInfoPageFragment last = null;
        // Each position is selected without smooth scrolling and settled. The page shown is then
        // found among the tour's child fragments.
        for (int position = 0; position < 2; position++) {
            tour.viewPager.setCurrentItem(position, false);
            app.settle();
            for (androidx.fragment.app.Fragment page : tour.getChildFragmentManager().getFragments()) {
                // Other pages may be attached as fragments too, so both the resumed state and the
                // position are checked.
                if (page.isResumed() && ((IntroInfoPageFragment) page).position == position) {
                    last = (IntroInfoPageFragment) page;
                }
            }
            // The page found must be the one just selected.
            assertEquals(position, last.position);
            // Position p must fetch tutorial_(p+1)_xxhdpi.png, so position 0 asks for tutorial_1.
            assertTrue(app.server.requests().toString(), app.server.requests().contains("GET tutorial_" + (position + 1) + "_xxhdpi.png"));
            // The image is brought into view before it is drawn and saved.
            app.show(last.pageImageView);
            app.savePng("target/screens/tour-page-" + (position + 1) + ".png");
            assertNotNull("no image on page " + (position + 1), last.pageImageView.getDrawable());
            assertEquals("progress bar on page " + (position + 1), View.GONE, last.progressBar.getVisibility());
            app.show(tour.carouselIndicator);
            // The drawn image's centre pixel must be the placeholder's colour, which shows the
            // loaded image is on screen.
            assertEquals("#8AA4C8", DrawnColours.hex(DrawnColours.at(DrawnColours.draw(last.pageImageView), last.pageImageView,
                    last.pageImageView.getWidth() / 2, last.pageImageView.getHeight() / 2)));
            // Checks the page dots against their background and the chosen dot against the rest,
            // with this page as the chosen one.
            assertDotsSeen(tour.carouselIndicator, position);
        }
        // On the last page, the image must lie above the continue button.
        LayoutsReadInOrderTest.readDownwards(last.pageImageView, last.continueButton);
        // The continue button is tapped through its right button's container.
        app.tap(last.continueButton.rightButton.container);
        assertTrue("reached " + app.settle(), app.current instanceof HomeActivity);

        // A second launch must skip the tour and go straight to Home.
        assertTrue("reached " + app.launch(AppDriver.launcherIntent(), LaunchActivity.class), app.current instanceof HomeActivity);
    }

    /**
     * Job 5: with notifications off the launch screen primes for them and waits; "not now" with "never ask again"
     * lets the launch go on to Home and keeps the priming from showing again.
     */
    @Test
    public void notificationPrimingHoldsTheLaunchUntilTheUserAnswers() throws Exception {
        app = AppDriver.startServer();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are switched off on the shadowed notification manager before launch.
        shadowOf(notifications).setNotificationsEnabled(false);

        Activity screen = app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        // The launch must stay on LaunchActivity while the priming dialog waits for an answer.
        assertTrue("reached " + screen, screen instanceof LaunchActivity);
        PermissionPrimingDialog priming = ((LaunchActivity) screen).permissionPrimingDialog;
        // The dialog must prime for a single type, 0.
        assertEquals(Collections.singletonList(0), priming.primingTypes);
        // Never ask again is ticked before declining.
        priming.dontAskAgainCheckBox.setChecked(true);
        app.tap(priming.getDialog().findViewById(R.id.frag_permission_priming_decline_btn));
        // settle returns the activity reached after the decline.
        screen = app.settle();

        assertTrue("reached " + screen, screen instanceof HomeActivity);
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        PrimingButler primingButler = component.providePrimingButlerProvider.get();
        // The priming butler's state must no longer ask for the notification dialog.
        assertTrue(!((PrimingButler.PrimingState) primingButler.state).getShouldShowNotificationPermissionDialog());
    }

    /**
     * Job 5: without the location permission each screen primes for it; "not now" with "never ask again" keeps
     * the next screen from priming again.
     */
    @Test
    public void locationPrimingDeclinedForGoodIsNotShownAgain() throws Exception {
        app = AppDriver.startApp();
        // startApp reaches Home, where the location priming dialog is expected to be up already.
        PermissionPrimingDialog priming = app.fragment(PermissionPrimingDialog.class);
        assertNotNull(app.fragments().toString(), priming);
        // The dialog must prime for a single type, 2.
        assertEquals(Collections.singletonList(2), priming.primingTypes);
        priming.dontAskAgainCheckBox.setChecked(true);
        app.tap(priming.getDialog().findViewById(R.id.frag_permission_priming_decline_btn));
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        PrimingButler primingButler = component.providePrimingButlerProvider.get();
        // The priming butler's state must no longer ask for the location dialog.
        assertTrue(!((PrimingButler.PrimingState) primingButler.state).getShouldShowLocationPermissionDialog());

        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        // The Account screen, which is not Home, must show no priming dialog.
        assertTrue("reached " + app.current, !(app.current instanceof HomeActivity));
        assertEquals(null, app.fragment(PermissionPrimingDialog.class));
    }

    /**
     * Each page dot, drawn at its centre, stands out from the indicator's background by 3:1 at least
     * (the measure for a control's parts), and the chosen page's dot from the others by 1.5:1 at least.
     */
    public static void assertDotsSeen(ViewGroup indicator, int chosen) {
        // The indicator is drawn to a bitmap once. Its background colour is taken from behind it,
        // and each dot's colour is read at the dot's centre.
        Bitmap screen = DrawnColours.draw(indicator);
        int background = DrawnColours.behind(screen, indicator);
        int[] dots = new int[indicator.getChildCount()];
        for (int i = 0; i < dots.length; i++) {
            View dot = indicator.getChildAt(i);
            dots[i] = DrawnColours.at(screen, dot, dot.getWidth() / 2, dot.getHeight() / 2);
            // Each dot's contrast with the background, as DrawnColours.contrast computes it, must
            // be at least 3.
            double ratio = DrawnColours.contrast(dots[i], background);
            assertTrue("dot " + (i + 1) + " " + DrawnColours.hex(dots[i]) + " on " + DrawnColours.hex(background)
                    + ", contrast " + ratio, ratio >= 3);
        }
        // Every dot except the chosen one must reach a contrast of at least 1.5 with it; the i ==
        // chosen case skips the dot's comparison with itself.
        for (int i = 0; i < dots.length; i++) {
            double ratio = DrawnColours.contrast(dots[i], dots[chosen]);
            assertTrue("dot " + (i + 1) + " " + DrawnColours.hex(dots[i]) + " beside the chosen "
                    + DrawnColours.hex(dots[chosen]) + ", contrast " + ratio, i == chosen || ratio >= 1.5);
        }
    }

    /** The launcher's intent, with the switch that points the clients at the stand-in, as AppDriver.startApp has it. */

    /**
     * Starts a cart at site 1 and prices an order of one item through the app's tax-and-total tasker; when asked,
     * places it on the server too.
     */
    private UnplacedOrder priceAnOrder(DaggerEngageComponent component, boolean place) throws Exception {
        // The promise time is one hour from now and is used for both the cart and the order.
        Calendar promise = Calendar.getInstance();
        promise.add(Calendar.HOUR, 1);
        // Each callback stores either its result or a failure string, so the assertion message
        // shows which way the call went.
        AtomicReference<Object> site = new AtomicReference<>();
        // Loads site 1 through the app's site tasker; settle runs the request before the result is
        // read.
        component.provideLoadSitesTaskerProvider.get().loadSite(1, new ILoadSitesTasker.OnSiteLoadedCallback() {
            @Override
            public void onLoadSucceeded(NoloSiteResult result) {
                site.set(result);
            }

            @Override
            public void onLoadFailed(Notification notification) {
                site.set("site failed");
            }
        });
        app.settle();
        assertTrue("site: " + site.get(), site.get() instanceof NoloSiteResult);
        // The cart is set at the loaded site before pricing.
        component.provideCartButlerProvider.get().setCart(new Cart((NoloSiteResult) site.get(), 1, promise.getTimeInMillis(), 1));
        List<NoloCttLineItem> lines = new ArrayList<>();
        lines.add(new NoloCttLineItem(1, 11, 101, 1, null, null, new ArrayList<>()));
        // The order to price, carrying the single line item and the promise time.
        NoloCttOrder ctt = new NoloCttOrder(0, 1, 1, 1, new NoloOrderCustomer(), null, 1, promise, true, lines, new ArrayList<>(), null, null, null);
        AtomicReference<Object> priced = new AtomicReference<>();
        // Each pricing callback leaves a different marker, and only onSuccess leaves the
        // UnplacedOrder the assertion demands.
        component.provideCalculateTaxAndTotalTaskerProvider.get().calculateTaxAndTotal(ctt,
                new ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback() {
                    @Override
                    public void onNotify(Notification notification, boolean closeScreen) {
                        priced.set("notified");
                    }

                    @Override
                    public void onFailure() {
                        priced.set("failed");
                    }

                    @Override
                    public void onSuccess(UnplacedOrder unplacedOrder) {
                        priced.set(unplacedOrder);
                    }

                    @Override
                    public void onOrderAlreadyPlaced() {
                        priced.set("already placed");
                    }
                });
        app.settle();
        assertTrue("priced: " + priced.get(), priced.get() instanceof UnplacedOrder);
        UnplacedOrder order = (UnplacedOrder) priced.get();
        // With place false, the order stays priced only and is never submitted.
        if (!place) {
            return order;
        }
        AtomicReference<Object> placed = new AtomicReference<>();
        // Submits the priced order's id at site 1. Only onSubmitTaskSuccess stores true; the other
        // callbacks store false.
        component.provideSubmitOrderTaskerProvider.get().submitOrder(1, order.getOrderId(),
                new NoloSubmitOrderInfo(new ArrayList<>(), null, null, null, false, null, false, null),
                new ISubmitOrderTasker.OnSubmitOrderTaskerCallback() {
                    @Override public void onComplete(Notification notification, boolean retryAllowed) { placed.set(false); }
                    @Override public void onSubmitTaskSuccess(NoloOrder placedOrder, NoloFinancialSummary summary) { placed.set(true); }
                    @Override public void refreshOrder() { placed.set(false); }
                });
        app.settle();
        // Compared with Boolean.TRUE so that a null, left when no callback ran, fails as well.
        assertEquals(Boolean.TRUE, placed.get());
        return order;
    }
}
