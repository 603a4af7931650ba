/*
 * Checks, under native graphics, that widgets on Home, the site search map, the delivery address
 * page and sign-up show their text and are placed in reading order. Each test reaches its screen
 * through AppDriver and helpers from other job tests, then passes the views in their expected
 * order to Drawn.readDown or Drawn.readAcross. Tests that depend on location place the device with
 * SiteSearchJobsTest.deviceAt before the app starts. The app field holds the one running driver,
 * which stop tears down after each test.
 */
package app.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.delivery.address.DeliveryAddressFragment;
import app.home.HomeFragment;
import app.home.cards.Card;
import app.jobs.account.AccountManagementTest;
import app.jobs.checkout.Drawn;
import app.jobs.ordersetup.OrderSetupJobsTest;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.jobs.sites.SiteSearchJobsTest.KnownPlaces;
import app.login.account.CustomerSignUpFragment;
import app.login.account.LoginLandingFragment;
import app.loyalty.presenter.PunchCardHolder;
import app.loyalty.punchcard.LoyaltyPunchCardPresenter;
import app.navigation.NavEvent;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton;
import com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget;
import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;
import com.norsarel.ao.core.ui.custom.widget.password.PasswordValidatorWidget;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

/** Home's, the sites map's, the delivery address's and sign-up's widgets drawn in reading order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWidgetsDrawnTest {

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

    /** Job 13: Home's site card lists the site's order modes top to bottom in the site's own order. */
    @Test
    public void siteCardOrderModesReadInTheSitesOrder() throws Exception {
        // The device position is set before startApp, so start-up already sees it.
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(HomeSiteCardJobTest.siteCard(app));
        List<View> shown = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        // Only the shown buttons are kept, in slot order first to fourth. Their order modes form
        // the list compared with the site's list below.
        for (int id : new int[] {R.id.widget_order_mode_first_omb, R.id.widget_order_mode_second_omb,
                R.id.widget_order_mode_third_omb, R.id.widget_order_mode_fourth_omb}) {
            OrderModeButton b = page.orderModeWidget.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                shown.add(b);
                modes.add(b.orderMode);
            }
        }
        // More than two buttons must be shown, so the order check covers at least three modes.
        assertTrue(modes.toString(), modes.size() > 2);
        // The shown buttons must read top to bottom in slot order.
        Drawn.readDown(page.orderModeWidget, shown.toArray(new View[0]));
        // Slot order must equal the site's supported order-mode list exactly.
        assertEquals(page.nearbySite.getSite().getSupportedObmeVo(), modes);
    }

    /**
     * Job 71: the punch card's meter reads the points to go, then the reward line over the meter (its words read on
     * its box), its bar drawn.
     */
    @Test
    public void punchCardMeterReadsPointsThenRewardThenBar() throws Exception {
        app = AppDriver.startApp();
        // Logs in, then goes to Account and back to Home, where the member's cards, the punch card
        // among them, are expected.
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        // at ends as the index of the last punch card in the visible list.
        int at = -1;
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            Card card = home.cardsAdapter.visibleCards.get(i);
            if (card instanceof LoyaltyPunchCardPresenter) {
                at = i;
            }
        }
        // Scrolls the card into position first; the one-pixel nudge below is the swipe the comment
        // describes.
        home.cardRecycler.scrollToPosition(at);
        app.settle();
        // A customer's swipe: Home starts the meter of a card that a scroll brings whole into view.
        home.cardRecycler.scrollBy(0, 1);
        app.settle();
        // The holder at the card's adapter position supplies the meter; the cast throws if another
        // kind of card is bound there.
        LoyaltyProgressMeterWidget meter = ((PunchCardHolder) home.cardRecycler.findViewHolderForAdapterPosition(at)).meterWidget;
        // Expected top to bottom: points to go, their description, the reward label, its triangle,
        // then the track.
        Drawn.readDown(meter, meter.remainderTotalView, meter.remainderDescriptionView,
                meter.findViewById(R.id.widget_loyalty_progress_meter_reward_description_label_tv),
                meter.findViewById(R.id.widget_loyalty_progress_meter_dialog_triangle), meter.filledView);
        // The points still to go must read 30.
        assertEquals("30", meter.remainderTotalView.getText().toString());
        CardButtonsContrastTest.assertReadable(app, meter.findViewById(R.id.widget_loyalty_progress_meter_reward_description_label_tv));
        // Drawn.at gives each view's position relative to the meter. The progress bar must have a
        // non-zero height and share the track's top and height.
        int[] bar = Drawn.at(meter.progressView, meter);
        int[] track = Drawn.at(meter.filledView, meter);
        assertTrue("bar " + meter.progressView.getHeight() + " high, at " + bar[1] + " of the track at " + track[1],
                meter.progressView.getHeight() > 0 && bar[1] == track[1]
                        && meter.progressView.getHeight() == meter.filledView.getHeight());
    }

    /** Job 8: the sites map page shows its nearby button, with its words, in a corner; the button does not cover the map. */
    @Test
    public void sitesMapNearbyButtonIsDrawnInItsCorner() throws Exception {
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        // Selects the second tab, then settles so the map page is laid out.
        search.tlSiteSearch.getTabAt(1).select();
        app.settle();
        View map = search.vSiteSearchMap;
        View button = map.findViewById(R.id.view_site_search_map_nearby_background_v);
        TextView label = map.findViewById(R.id.view_site_search_map_nearby_icon_label_tv);
        // Both views are brought into view before their positions are read.
        app.show(button);
        app.show(label);
        // The nearby icon must come before its label, reading across.
        Drawn.readAcross(map, map.findViewById(R.id.view_site_search_map_nearby_icon_iv), label);
        assertFalse(label.getText().toString().isEmpty());
        // The button must be less than a quarter of the map's height and narrower than the map, so
        // it sits in a corner instead of covering the map.
        assertTrue("the nearby button covers " + button.getHeight() + " of the map's " + map.getHeight() + " px",
                button.getHeight() < map.getHeight() / 4 && button.getWidth() < map.getWidth());
    }

    /** Job 15: the delivery address page's current location reads its icon beside its title, the address under it. */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void currentLocationReadsTitleThenAddress() throws Exception {
        // KnownPlaces, installed as a shadow by @Config, is given the place at the device's
        // position; its street is checked in the address below.
        KnownPlaces.atDevice = KnownPlaces.place("100 Main Street", 40.7128, -74.0060);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        // chooseDelivery walks order setup through to the delivery address page.
        DeliveryAddressFragment screen = OrderSetupJobsTest.chooseDelivery(app);
        CurrentLocationWidget here = screen.currentLocationWidget;
        SiteSearchJobsTest.shown(app);
        TextView title = here.findViewById(R.id.widget_current_location_title_tv);
        TextView address = here.findViewById(R.id.widget_current_location_address_tv);
        // The icon must read before the title across, and the title must read above the address.
        Drawn.readAcross(here, here.findViewById(R.id.widget_current_location_icon_iv), title);
        Drawn.readDown(here, title, address);
        assertFalse("the title has no words", title.getText().toString().isEmpty());
        // The address must contain the street given to KnownPlaces above.
        assertTrue(address.getText().toString(), address.getText().toString().contains("100 Main Street"));
    }

    /** Job 55 with complex passwords required: the password rules read one a row, each mark beside its words. */
    @Test
    public void passwordRulesReadOneARowWithTheirWords() throws Exception {
        app = AppDriver.startServer();
        // Complex passwords are required before launch, so sign-up shows the rules widget.
        app.server.state().setSetting("MobileComplexPasswordRequired", "true");
        app.launchApp();
        // LOGIN_REQUIRED leads to the login landing page, whose sign-up button is tapped through
        // its inner container.
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        app.tap(app.fragment(LoginLandingFragment.class).signUpButton.rightButton.container);
        CustomerSignUpFragment signUp = app.fragment(CustomerSignUpFragment.class);
        assertNotNull(app.fragments().toString(), signUp);
        // Typing three lowercase letters gives the rules a password to judge before their layout
        // is read.
        app.type(signUp.passwordField, "abc");
        app.settle();
        PasswordValidatorWidget rules = signUp.passwordValidator;
        app.show(rules);
        // Each rule's icon and text ids are built from these names. getIdentifier returns 0 for an
        // id that does not exist.
        String[] names = {"lowercase", "uppercase", "has_number", "has_special_char", "has_at_least_ten_char"};
        View[] texts = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            View icon = rules.findViewById(rules.getResources().getIdentifier("frag_customer_signup_password_" + names[i] + "_iv", "id", app.current.getPackageName()));
            texts[i] = rules.findViewById(rules.getResources().getIdentifier("frag_customer_signup_password_" + names[i] + "_tv", "id", app.current.getPackageName()));
            // Each mark must sit before its words, reading across.
            Drawn.readAcross(rules, icon, texts[i]);
            assertFalse(names[i], ((TextView) texts[i]).getText().toString().isEmpty());
        }
        // The five rule texts must read top to bottom in this order, one rule to a row.
        Drawn.readDown(rules, texts);
    }
}
