/*
 * Runs the order-setup jobs from Home's site card: starting an order, choosing its mode, the
 * delivery address, the promise time and the menu. Each test places the device by coordinates with
 * SiteSearchJobsTest.deviceAt before starting the app, because the nearest site to those
 * coordinates decides which site card Home shows. Tests invoke SiteSelectionHandler or tap the
 * card's order mode buttons, then walk the screens that follow. They check the results through the
 * order-setup and cart butlers taken from the Dagger component. Delivery tests fill KnownPlaces, a
 * shadow with a fixed set of places, before the app starts, and chooseDelivery is shared with the
 * favourite-name test.
 */
package app.jobs.ordersetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.home.cards.site.SiteCardViewHolder;
import app.home.cards.site.SiteSelectionHandler;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.jobs.sites.SiteSearchJobsTest.KnownPlaces;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import android.view.View;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import app.delivery.address.DeliveryAddressFragment;
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton;
import com.unionjoints.engage.R;
import java.util.Arrays;
import java.util.List;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.jobs.account.SavedAddressRowsTest;
import app.jobs.account.AccountManagementTest;
import app.jobs.checkout.Drawn;
import android.widget.TextView;
import android.widget.ListView;
import app.menu.ui.list.MultipleMenuAdapter;
import app.ordering.selection.MenuSelectionFragment;
import app.ordering.selection.OrderModeSelectionFragment;
import app.ordering.selection.TimeSelectionFragment;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order setup: start an order, order mode, delivery address, promise time, menus (jobs 13 to 17). */
@RunWith(RobolectricTestRunner.class)
public class OrderSetupJobsTest {

    /**
     * Null until a test starts the app, so stop() checks it before stopping.
     */
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    static DaggerEngageComponent component() {
        // The injector as the generated component, whose providers give the same butlers the app
        // uses.
        return (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    /** Starts the app with the device at the given place and returns Home's site card page (the nearest site). */
    private SiteInfoCardPage homeSiteCard(double lat, double lng) throws Exception {
        // The location is set before starting the app, because Home's site card shows the site
        // nearest to it.
        SiteSearchJobsTest.deviceAt(lat, lng);
        app = AppDriver.startApp();
        // The shown page of Home's site card; a null page fails with its own message.
        SiteCardViewHolder card = HomeSiteCardJobTest.siteCard(app);
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(card);
        assertNotNull("no site page on the card", page);
        return page;
    }

    /** Job 13: start an order. Pickup on Home's site card runs order setup through to the site's menu. */
    @Test
    public void startAnOrderFromTheSiteCard() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        // The second argument is the order mode; 1 is pickup, which the mode assertion below
        // confirms.
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        // Pickup asks for a promise time (job 16); the first slot is chosen.
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), time);
        app.tap(time.continueButton.rightButton.container);
        IOrderSetupButler setup = component().provideOrderSetupButlerProvider.get();
        ICartButler cart = component().provideCartButlerProvider.get();
        // The message gathers the activity, the fragments and any pop-up's body, so a stop on the
        // way is visible.
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        // The nearby site at these coordinates is site 1, and the cart holds it with pickup as its
        // mode.
        assertEquals(1, cart.getCartSiteId());
        assertEquals(1, cart.getOrderMode());
    }

    /** The body of the pop-up notice the screen shows, or null. */
    static String popup(AppDriver app) {
        // Null when no pop-up is shown; the body is returned for failure messages.
        NotificationMessageDialogFragment pop = app.fragment(NotificationMessageDialogFragment.class);
        return pop == null ? null : pop.body;
    }

    /**
     * Job 14: choose the order mode. Starting without a mode shows the site's modes, the question drawn above its
     * buttons; picking pickup goes on to the time.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseTheOrderMode() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        // Passing -1 as the mode makes setup ask for one, so the mode selection screen opens.
        new SiteSelectionHandler(page).invoke(page.nearbySite, -1);
        app.settle();
        OrderModeSelectionFragment modes = app.fragment(OrderModeSelectionFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + popup(app), modes);
        app.savePng("target/screens/order-mode-selection.png");
        // Site 1 takes pickup, delivery, curbside and dine-in.
        View modesPage = modes.getView();
        // The prompt comes first, then the buttons from top to bottom: curbside, delivery,
        // dine-in, pickup.
        Drawn.readDown(modesPage, modesPage.findViewById(R.id.frag_order_mode_selection_prompt_tv), modes.curbsideButton,
                modes.deliveryButton, modes.dineInButton, modes.pickUpButton);
        app.tap(modes.pickUpButton.rightButton.container);
        // Tapping pickup sets mode 1 in order setup before moving on to the time.
        assertEquals(1, component().provideOrderSetupButlerProvider.get().getOrderMode());
        assertNotNull("reached " + app.fragments() + " " + popup(app), app.fragment(TimeSelectionFragment.class));
    }

    /**
     * Job 16: choose a promise time. The time screen reads its label, the day and the time each beside its icon, then
     * Continue; it offers the server's slots, and the chosen one becomes the order's time.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseAPromiseTime() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), time);
        app.savePng("target/screens/time-selection.png");
        View timePage = time.getView();
        Drawn.readDown(timePage, time.datetimeLabel, time.dateSpinner, time.timeSpinner, time.continueButton);
        Drawn.readAcross(timePage, time.dateIcon, time.dateSpinner);
        Drawn.readAcross(timePage, time.timeIcon, time.timeSpinner);
        // More than one slot is needed, since index 1 is selected next.
        assertTrue("no slots", time.timeSpinner.getCount() > 1);
        time.timeSpinner.setSelection(1);
        app.settle();
        // The chosen time is looked up from the slots of the selected day, at the same index 1 the
        // time spinner shows, and converted to epoch milliseconds.
        long chosen = time.timeGroups.get(time.dateSpinner.getSelectedItemPosition()).getTimes().get(1).getAsCalendar().getTimeInMillis();
        app.tap(time.continueButton.rightButton.container);
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        // The cart's promise time must equal the chosen slot to the millisecond.
        assertEquals(chosen, component().provideCartButlerProvider.get().getCartPromiseTimeMillis());
    }

    /** Job 17: choose a menu. At a site with two menus the list of menus shows; the chosen one is the cart's menu. */
    @Test
    public void chooseAMenuWhenTheSiteHasSeveral() throws Exception {
        // These coordinates put site 3 nearest, and the next line asserts it.
        SiteInfoCardPage page = homeSiteCard(40.6413, -73.7781);
        assertEquals(3, page.nearbySite.getSiteId());
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        MenuSelectionFragment menus = app.fragment(MenuSelectionFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + popup(app), menus);
        MultipleMenuAdapter list = (MultipleMenuAdapter) menus.recyclerView.getAdapter();
        assertEquals(2, list.getItemCount());
        // The two menus may come in either order, so the travel menu's index is 0 when the first
        // menu has id 2, otherwise 1.
        int travel = list.menus.get(0).getMenuId() == 2 ? 0 : 1;
        assertEquals("Travel Menu", list.menus.get(travel).getName());
        // The rows are drawn; tapping the travel menu's row goes on.
        List<String> shown = SiteSearchJobsTest.shown(app);
        assertTrue(shown.toString(), shown.contains("Travel Menu"));
        // Both menus have rows drawn, not only adapter items.
        assertEquals(2, menus.recyclerView.getChildCount());
        // The page starts with its toolbar, whose app bar shows the title; the menu rows follow under it.
        int[] top = new int[2];
        menus.toolbar.getLocationOnScreen(top);
        // The toolbar's top edge is at screen y 0, so nothing is drawn above it.
        assertEquals(0, top[1]);
        assertEquals(app.current.getString(R.string.Menu_Selection_Screen_Title), String.valueOf(menus.collapsingToolbar.getTitle()));
        // The toolbar, then the first row, then the second, from top to bottom.
        HomeSiteCardJobTest.assertReadDownwards(menus.collapsingToolbar, menus.recyclerView.getChildAt(0), menus.recyclerView.getChildAt(1));
        // The adapter position is the one computed above, so the travel menu is tapped whichever
        // order the menus came in.
        app.tap(menus.recyclerView.findViewHolderForAdapterPosition(travel).itemView.findViewById(R.id.view_multiple_menu_item_container));

        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull("reached " + app.fragments() + " " + popup(app), time);
        app.tap(time.continueButton.rightButton.container);
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        // Menu id 2 is the travel menu the row stood for, now the cart's menu.
        assertEquals(2, component().provideCartButlerProvider.get().getCartMenuId());
    }

    /** Starts the app at site 1 and chooses delivery on Home's site card: the delivery address screen opens. */
    private DeliveryAddressFragment deliveryAddressScreen() throws Exception {
        // The user taps the screen, so its windows are in touch mode as on a device: a cleared field keeps no focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        // Site 1 is nearest to these coordinates, and its card offers delivery.
        return chooseDelivery(app);
    }

    /** Taps delivery on Home's shown site card, as a finger does: the delivery address screen opens. */
    public static DeliveryAddressFragment chooseDelivery(AppDriver app) {
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(HomeSiteCardJobTest.siteCard(app));
        assertNotNull("no site page on the card", page);
        OrderModeButton delivery = null;
        // Checks all four mode slots. A later visible button with mode 2 replaces an earlier one,
        // so the last match is tapped.
        for (int id : new int[] {R.id.widget_order_mode_first_omb, R.id.widget_order_mode_second_omb,
                R.id.widget_order_mode_third_omb, R.id.widget_order_mode_fourth_omb}) {
            OrderModeButton b = page.orderModeWidget.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.orderMode == 2) {
                delivery = b;
            }
        }
        assertNotNull("no delivery button on the site card", delivery);
        // The tap goes to the button block when it has click listeners, otherwise to the button's
        // root view.
        app.tap((delivery.buttonBlock.hasOnClickListeners() ? delivery.buttonBlock : delivery.rootView));
        DeliveryAddressFragment screen = app.fragment(DeliveryAddressFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + popup(app), screen);
        return screen;
    }

    /**
     * Job 15: delivery address. The current-location widget shows the geocoder's address for the device; an address
     * typed in the search field is listed, checked against the delivery zones on the server, and the order goes on
     * (at the first delivery time) to the menu as a delivery to it, with the apartment and instructions typed there.
     */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void deliverToATypedAddress() throws Exception {
        // The device's address and the one typed address the geocoder shadow can find, set before
        // the screen opens.
        KnownPlaces.atDevice = KnownPlaces.place("100 Main Street", 40.7128, -74.0060);
        KnownPlaces.places.put("25 River Road", KnownPlaces.place("25 River Road", 40.7306, -73.9866));
        DeliveryAddressFragment screen = deliveryAddressScreen();
        List<String> shown = SiteSearchJobsTest.shown(app);
        // The current-location widget shows the geocoder's address for the device with its city
        // added.
        assertTrue(shown.toString(), shown.contains("100 Main Street, Springfield"));

        EditText input = screen.addressSearchInput.getAddressInput();
        // The field takes focus before typing, so the search reacts to the text.
        input.requestFocus();
        app.type(input, "25 River Road");
        app.settle();
        SiteSearchJobsTest.shown(app);
        // The result list is shown and holds exactly one row, the one typed address.
        assertTrue("no search results listed", screen.lvAddressSearchResults.isShown() && screen.lvAddressSearchResults.getChildCount() == 1);
        app.tap(screen.lvAddressSearchResults.getChildAt(0));
        // Inside site 1's zone: the details are asked for, then the order goes on.
        SiteSearchJobsTest.shown(app);
        // Continue shows only once the address is accepted inside a zone; otherwise the fragments
        // and any pop-up are reported.
        assertTrue("reached " + app.fragments() + " " + popup(app), screen.bbContinueButton.rightButton.isShown());
        assertEquals("Continue", screen.bbContinueButton.rightButton.label.getText().toString());
        assertTrue(screen.bbContinueButton.rightButton.label.isShown());
        app.type(screen.fetApartmentEntry, "Apt 4");
        app.type(screen.fetDeliveryInstructions, "Ring the bell");
        app.tap(screen.bbContinueButton.rightButton.container);
        // A delivery takes the first time the server offers (no time screen), then the menu opens.
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        ICartButler cart = component().provideCartButlerProvider.get();
        // Mode 2 is delivery, and the cart's delivery location holds the typed street, apartment
        // and instructions.
        assertEquals(2, cart.getOrderMode());
        assertEquals("25 River Road", cart.getDeliveryLocation().getStreetAddress());
        assertEquals("Apt 4", cart.getDeliveryLocation().getUnitNumber());
        assertEquals("Ring the bell", cart.getDeliveryLocation().getDeliveryInstructions());
    }

    /** Job 15, outside every zone: the device's current address is far from every site; tapping it gives the selection notice. */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void deliveryOutsideEveryZoneShowsTheNotice() throws Exception {
        // These coordinates are far from every site, so no zone contains the device's address.
        KnownPlaces.atDevice = KnownPlaces.place("1 Far Road", 39.9526, -75.1652);
        DeliveryAddressFragment screen = deliveryAddressScreen();
        SiteSearchJobsTest.shown(app);
        // Tapping the current location checks it against the zones and brings up the selection
        // notice.
        app.tap(screen.currentLocationWidget);
        List<String> shown = SiteSearchJobsTest.shown(app);
        assertTrue("reached " + app.fragments() + " " + popup(app) + " " + shown,
                screen.getView().findViewById(R.id.view_delivery_address_message_container).isShown());
        // The notice shows its button, header and body texts, taken from the app's resources.
        assertTrue(shown.toString(), shown.contains(app.current.getString(R.string.DeliverySelection_Error_FindSites_Button)));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(app.current.getString(R.string.DeliverySelection_Error_Header_Text),
                app.current.getString(R.string.DeliverySelection_Error_Body_Text))));
        // A refused address is never stored as the delivery location.
        assertNull(component().provideOrderSetupButlerProvider.get().getDeliveryLocation());
    }

    /**
     * Job 15: a signed-in customer with two saved addresses chooses delivery on Home's site card;
     * the delivery address page lists them, and a tap on the second one's row takes it: the order goes on to the
     * menu as a delivery to that address.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = KnownPlaces.class)
    public void savedAddressIsChosenByTappingItsRow() throws Exception {
        KnownPlaces.atDevice = KnownPlaces.place("100 Main Street", 40.7128, -74.0060);
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // Two addresses are saved first, so the page lists them as rows.
        SavedAddressRowsTest.saveTwoAddresses(app);
        // Relaunching draws Home again with the saved addresses in place.
        app.launchApp();
        DeliveryAddressFragment screen = chooseDelivery(app);
        app.savePng("target/screens/delivery-address-choice.png");

        ListView list = screen.lvDeliveryAddress;
        View chosen = null;
        String line1 = null;
        // Finds the drawn row whose first line contains the second saved street; the last matching
        // row is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView first = list.getChildAt(i).findViewById(R.id.view_list_delivery_saved_address_line1_tv);
            if (first != null && first.getText().toString().contains(SavedAddressRowsTest.STREETS[1])) {
                chosen = list.getChildAt(i).findViewById(R.id.view_list_delivery_saved_address_container_cl);
                line1 = first.getText().toString();
            }
        }
        assertNotNull("no row for " + SavedAddressRowsTest.STREETS[1] + " among " + list.getChildCount(), chosen);
        app.tap(chosen);
        // A saved address that is not a favourite shows its details with Continue first; a
        // favourite moves on without it.
        if (screen.isAdded() && screen.bbContinueButton.isShown()) {
            // A pick that is not a favourite shows the details first; Continue takes it.
            app.tap(screen.bbContinueButton.rightButton.container);
        }
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app),
                app.current instanceof MenuActivity);
        ICartButler cart = component().provideCartButlerProvider.get();
        assertEquals(2, cart.getOrderMode());
        // The row's first line is the failure message, so a mismatch shows what was tapped.
        assertEquals(line1, SavedAddressRowsTest.STREETS[1], cart.getDeliveryLocation().getStreetAddress());
    }

    /**
     * Job 15: delivery chosen on Home's site card opens the address page, whose new-address block is
     * drawn under the toolbar around the address field, above the current location; the field takes a tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAddressBlockHoldsTheAddressField() throws Exception {
        DeliveryAddressFragment screen = deliveryAddressScreen();
        app.savePng("target/delivery-address.png");

        // Found by id, then shown, so its position is laid out on screen.
        View block = screen.getView().findViewById(R.id.frag_delivery_address_enter_new_address_container);
        app.show(block);
        // The address field must sit directly in the new-address block.
        assertTrue(screen.addressSearchInput.getParent() == block);
        app.show(screen.addressSearchInput);
        int[] blockAt = new int[2];
        int[] locationAt = new int[2];
        block.getLocationOnScreen(blockAt);
        screen.currentLocationWidget.getLocationOnScreen(locationAt);
        // The current location's top must be at or below the block's bottom. Worked: a block at y
        // 200 with height 150 needs the widget at y 350 or lower.
        assertTrue("current location above the new-address block", locationAt[1] >= blockAt[1] + block.getHeight());
    }
}
