/*
 * Drives the app end to end under Robolectric through an AppDriver and checks what Home shows and
 * where its controls lead. Each test either calls start, which launches the app and demands
 * HomeActivity, or starts only the server so it can write company settings before launching
 * through LaunchActivity. The tests then read the app's butlers through its Dagger component to
 * check what the UI stored. They open drawer rows with NavigationDrawer and click pop-up buttons
 * with answer, which idles the main looper after each click. The app field holds the one running
 * driver, and stop tears it down after every test.
 */
package app.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.home.HomeFragment;
import app.intro.tour.IntroScreensFragment;
import app.home.cards.Card;
import app.home.signupcard.SignUpCardPresenter;
import app.navigation.NavEvent;
import app.obmevo.home.ObmeVoCardPresenter;
import app.obmevo.home.ObmeVoCardViewHolder;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.google.android.material.internal.CollapsingTextHelper;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.info.InformationActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Section 1A, Home: the dashboard cards, the navigation drawer and the app-review prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Null until a test starts the app. A test that fails before that leaves nothing to stop,
     * which is why stop checks it.
     */
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 6: for a guest, Home shows the order-modes card with the company's modes from the server (pickup, curbside,
     * delivery, dine-in), the sign-up card and the site card; a tap on Pickup starts a pickup order, whose site a
     * guest with no favourite or past site chooses on the Sites screen.
     */
    @Test
    public void homeShowsTheCardsTheSettingsAndServerCallFor() throws Exception {
        start();
        HomeFragment home = app.fragment(HomeFragment.class);
        // The fragment list goes into the failure message, so a missing Home shows which fragments
        // were up instead.
        assertNotNull(app.fragments().toString(), home);
        List<Class<?>> shown = new ArrayList<>();
        // Collects the classes of the cards the adapter made visible. containsAll below lets other
        // cards, such as the site card, sit among them in any order.
        for (Card card : home.cardsAdapter.visibleCards) {
            shown.add(card.getClass());
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(ObmeVoCardPresenter.class, SignUpCardPresenter.class)));
        // The injector is cast to the component class to reach its provider fields, so state is
        // read through the app's own providers.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // The company's order-mode list must come back from the server as exactly these four
        // values in this order, because list equality compares element by element.
        assertEquals(Arrays.asList(256, 2, 4, 16), component.provideSettingsButlerProvider.get().getCompanyObmeVo());
        // Holder index 1 is taken to be the order-modes card; the cast throws if a different card
        // sits there.
        ObmeVoCardViewHolder modes = (ObmeVoCardViewHolder) home.cardsAdapter.holders.get(1);
        assertEquals(View.VISIBLE, modes.getCurbsideButton().getVisibility());
        assertEquals(View.VISIBLE, modes.getDeliveryButton().getVisibility());
        assertEquals(View.VISIBLE, modes.getDineInButton().getVisibility());
        assertEquals(View.VISIBLE, modes.getPickupButton().getVisibility());

        // Tapping Pickup leaves Home. For a guest with no favourite or past site, the next screen
        // must be site search on SitesActivity.
        app.tap(modes.getPickupButton());
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof SitesActivity);
        assertNotNull(app.fragments().toString(), app.fragment(SiteSearchFragment.class));
        // After the pickup tap, the order mode held by the order-setup butler must be 1.
        assertEquals(1, component.provideOrderSetupButlerProvider.get().getOrderMode());
    }

    /**
     * Job 7: the drawer lists the master-menu row when the setting has a URL; tapping it opens that URL in a
     * custom tab, the footer's terms link opens the terms URL, and a screen row (site search) opens its screen.
     */
    @Test
    public void drawerRowsOpenTheirUrlsAndScreens() throws Exception {
        // startServer starts only the server, so the two URL settings below exist before the
        // launch call.
        app = AppDriver.startServer();
        app.server.state().setSetting("MobileViewMasterMenu", "https://menu.example/master");
        app.server.state().setSetting("MobileTermsAndConditionsUrl", "https://menu.example/terms");
        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        // pick opens the drawer and taps the master-menu row. The custom tab's intent is then read
        // from the current activity's shadow.
        NavigationDrawer.pick(app, NavEvent.ROOT_VIEW_MENU_SELECTED);
        // getNextStartedActivity takes the oldest queued start off the shadow's queue, so each
        // check consumes one start.
        Intent tab = shadowOf(app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://menu.example/master", tab.getDataString());

        // The drawer is opened again, this time for the footer's terms link.
        app.tap(NavigationDrawer.open(app).termsTextView);
        assertEquals("https://menu.example/terms", shadowOf(app.current).getNextStartedActivity().getDataString());

        // pick's result appears only in the message; the assertion itself checks app.current.
        assertTrue("reached " + NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED), app.current instanceof SitesActivity);
    }

    /**
     * Job 79: with a prompt count of 1, the first session on Home asks for a review; "yes" then "rate" opens the
     * store listing and marks the feedback as given.
     */
    @Test
    public void theReviewPromptLeadsToTheStoreListing() throws Exception {
        app = AppDriver.startServer();
        // With a prompt count of 1, the first Home session must ask for a review.
        app.server.state().setSetting("MobileAppReviewFeedbackPromptCount", "1");
        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);

        // The first positive answer says yes to the review question, and the second picks rate on
        // the pop-up that follows. Each answer finds whichever pop-up is showing at that moment.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);

        // The store intent is taken from the application's queue of started activities, not from
        // the current activity's queue.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The listing is addressed by the app's own package name in a market URI.
        assertEquals("market://details?id=" + app.current.getPackageName(), store.getDataString());
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        IAppSessionButler session = component.provideAppSessionButlerProvider.get();
        // Rating must also record in the session butler that feedback was given.
        assertTrue(session.getUserHasGivenFeedback());
    }

    /** Job 7: custom URLs keep their slots: with only the second one set, its row opens the second URL. */
    @Test
    public void aCustomUrlRowOpensItsOwnSlot() throws Exception {
        app = AppDriver.startServer();
        // Only the second custom URL slot is set. The ROOT_CUSTOM_URL2_SELECTED row must open that
        // URL and not one shifted from the first slot.
        app.server.state().setSetting("MobileCustomURL2", "https://menu.example/two");
        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        NavigationDrawer.pick(app, NavEvent.ROOT_CUSTOM_URL2_SELECTED);

        assertEquals("https://menu.example/two", shadowOf(app.current).getNextStartedActivity().getDataString());
    }

    /** Jobs 4 and 7: once the tour has been seen, launch goes to Home, and the drawer's tour link shows it again. */
    @Test
    public void theDrawerTourLinkReopensASeenTour() throws Exception {
        app = AppDriver.startServer();
        // Two intro screens are configured and the one-time butler is told never to show the tour
        // again, both before launch, so launch must land on Home.
        app.server.state().setSetting("MobileIntroScreenCount", "2");
        ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideOneTimeButlerProvider.get().neverShowTourAgain();
        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);

        // The drawer's tour link must still reopen the tour, in InformationActivity with the intro
        // fragment.
        app.tap(NavigationDrawer.open(app).tourTextView);

        // settle runs pending work before app.current is read; its result appears only in the
        // message.
        assertTrue("reached " + app.settle(), app.current instanceof InformationActivity);
        assertNotNull(app.fragments().toString(), app.fragment(IntroScreensFragment.class));
    }

    /** Job 79: "no" to the review then "yes" to the email prompt writes to the feedback addresses in settings, as an
     * intent a mail app takes. */
    @Test
    public void decliningTheReviewOffersAnEmailToTheFeedbackAddresses() throws Exception {
        app = AppDriver.startServer();
        app.server.state().setSetting("MobileAppReviewFeedbackPromptCount", "1");
        // The setting holds two addresses separated by a semicolon and a space. The email intent
        // must carry them as two entries with no spaces.
        app.server.state().setSetting("MobileFeedbackEmail", "a@menu.example; b@menu.example");
        app.launch(AppDriver.launcherIntent(), LaunchActivity.class);

        // The answers are no to the review, then yes to the email offer that follows it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        answer(AlertDialog.BUTTON_POSITIVE);

        // The app starts a chooser, and the email intent itself travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Arrays.asList("a@menu.example", "b@menu.example"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // a mail app's "send to mailto:" filter takes it, so the chooser lists mail apps
        IntentFilter mailApp = new IntentFilter(Intent.ACTION_SENDTO);
        mailApp.addCategory(Intent.CATEGORY_DEFAULT);
        mailApp.addDataScheme("mailto");
        // IntentFilter.match returns a negative code on a mismatch. Any value of zero or more
        // means this mail filter accepts the email intent.
        assertTrue(email.toString(), mailApp.match(app.current.getContentResolver(), email, true, "mail") >= 0);
    }

    /** Job 6: Home's toolbar shows no up arrow, which would close the app, and no drawer toggle. */
    @Test
    public void homeToolbarHasNoButtonThatLeavesTheApp() throws Exception {
        start();
        // A null navigation icon means the toolbar has neither an up arrow nor any other
        // navigation button.
        assertNull(app.fragment(HomeFragment.class).toolbar.getNavigationIcon());
        // toggle searches the whole window for a shown view described as the open-menu button, so
        // null means there is no drawer toggle anywhere.
        assertNull(NavigationDrawer.toggle(app));
    }

    /**
     * Job 6: the expanded title greets the member by name, whole, and reads on the header; with a member's cards
     * (more than a window of them), a finger swiping the cards up collapses the app bar; once the order-modes card
     * has gone, the order-modes header shows at the top of the list, just under the app bar, its four labels side by
     * side, the words of each apart from the next one's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOrderModesHeaderSticksAtTheTopOfTheScrolledCards() throws Exception {
        start();
        // After login, the round trip through Account and back lands on a Home that shows the
        // member's cards.
        assertTrue("login", app.logIn("dana@example.com", "Passw0rd!"));
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        // Before any scroll the order-modes card is in view, so its sticky header must be hidden.
        assertFalse(home.obmeVoHeader.isShown());
        // The expanded title's laid-out text is reached by reflection on private fields of the
        // Material collapsing toolbar. These field names must match the library in use.
        CollapsingTextHelper title = ReflectionHelpers.getField(home.collapsingToolbar, "collapsingTextHelper");
        StaticLayout greeting = ReflectionHelpers.getField(title, "textLayout");
        assertEquals("Home welcome personal Dana", greeting.getText().toString());
        // An ellipsis count of zero on the last line means the greeting was not cut short.
        assertEquals("greeting cut", 0, greeting.getEllipsisCount(greeting.getLineCount() - 1));
        // The expanded title's colour must be readable on the toolbar drawn behind it.
        CardButtonsContrastTest.assertReadable(app, home.collapsingToolbar, title.getExpandedTextColor().getDefaultColor(),
                title.getText());
        // A slow 1000-pixel drag that ends with no fling; see swipeUp.
        swipeUp(app, 1000);

        int[] bar = new int[2];
        home.appBarLayout.getLocationOnScreen(bar);
        int[] header = new int[2];
        home.obmeVoHeader.getLocationOnScreen(header);
        // A negative top means the app bar has scrolled partly off screen, that is, it has
        // collapsed.
        assertTrue("app bar not collapsed: at " + bar[1], bar[1] < 0);
        assertTrue(home.obmeVoHeader.isShown());
        // The header's top must equal both the bar's bottom and the toolbar's height. The part of
        // the collapsed bar still on screen is therefore exactly one toolbar high, with the header
        // directly below it.
        assertEquals(bar[1] + home.appBarLayout.getHeight(), header[1]);
        assertEquals(home.toolbar.getHeight(), header[1]);
        // The drawn screen is saved as a PNG under target so a person can look at it.
        app.savePng("target/screens/home-order-modes-header.png");
        // right holds the right edge of the previous label's text. It starts at negative infinity,
        // so the first label always passes.
        float right = Float.NEGATIVE_INFINITY;
        // The four header buttons are checked in this left-to-right order. Each label's words must
        // start at least 8 dp after the previous label's words end.
        for (int button : new int[] {R.id.view_company_order_mode_header_curbside_button, R.id.view_company_order_mode_header_delivery_button,
                R.id.view_company_order_mode_header_dine_in_button, R.id.view_company_order_mode_header_pickup_button}) {
            TextView label = home.obmeVoHeader.findViewById(button).findViewById(R.id.view_company_order_mode_header_button_tv);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            Layout words = label.getLayout();
            // The text's extent is the union of its lines' left and right edges, moved into window
            // coordinates by the view's position and left padding. For example, a label at x 100
            // with padding 12 and lines spanning 4 to 60 and 0 to 70 covers 112 to 182.
            float left = Float.POSITIVE_INFINITY, end = Float.NEGATIVE_INFINITY;
            for (int line = 0; line < words.getLineCount(); line++) {
                left = Math.min(left, at[0] + label.getTotalPaddingLeft() + words.getLineLeft(line));
                end = Math.max(end, at[0] + label.getTotalPaddingLeft() + words.getLineRight(line));
            }
            assertTrue("'" + label.getText() + "' starts at " + left + ", the label before it ends at " + right,
                    left - right >= 8 * label.getResources().getDisplayMetrics().density);
            // The next label is measured against this label's right edge.
            right = end;
        }
    }

    /** A finger drags the screen up by the distance from low on it, holds still, and lifts (no fling). */
    public static void swipeUp(AppDriver app, int distance) {
        // Events are sent to the decor view so they reach whichever view lies under the finger, as
        // a real touch would.
        View window = app.current.getWindow().getDecorView();
        // All events share the down time t, and each move's event time advances by 16 ms.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 540, y 1500, low on the screen.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        // Twenty moves, each at i*distance/20 from the start. With a distance of 1000 that is 50
        // px per step, ending at y 500 at 320 ms.
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 540, 1500 - i * distance / 20, 0));
        }
        // A final move at the end point 900 ms after the down, long after the last step, so the
        // finger is held still before it lifts and the lift carries no speed.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 540, 1500 - distance, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 540, 1500 - distance, 0));
        // settle lets the scroll and the app bar finish moving before the caller measures
        // anything.
        app.settle();
    }

    /** Clicks the given button of the pop-up the current screen shows. */
    private void answer(int button) {
        // Looks up the app's notification dialog fragment; if none is up, the test fails with the
        // fragment list.
        NotificationMessageDialogFragment popup = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), popup);
        app.tap(((AlertDialog) popup.getDialog()).getButton(button));
        // Idling the main looper runs whatever the click posted, such as showing the next pop-up,
        // before the next answer looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app and demands Home. Tests that need settings in place before launch use
     * startServer instead.
     */
    private void start() throws Exception {
        app = AppDriver.startApp();
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
    }

    /** The launcher's intent, with the switch that points the clients at the stand-in, as AppDriver.startApp has it. */
}
