package app.jobs.ordersetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.home.cards.site.SiteCardViewHolder;
import app.home.cards.site.SiteSelectionHandler;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import android.view.View;
import app.menu.ui.list.MultipleMenuAdapter;
import app.menu.ui.list.SubMenuClickListener;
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

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    static DaggerEngageComponent component() {
        return (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    /** Starts the app with the device at the given place and returns Home's site card page (the nearest site). */
    private SiteInfoCardPage homeSiteCard(double lat, double lng) throws Exception {
        SiteSearchJobsTest.deviceAt(lat, lng);
        app = AppDriver.startApp();
        SiteCardViewHolder card = HomeSiteCardJobTest.siteCard(app);
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(card);
        assertNotNull("no site page on the card", page);
        return page;
    }

    /** Job 13: start an order. Pickup on Home's site card runs order setup through to the site's menu. */
    @Test
    public void startAnOrderFromTheSiteCard() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        // Pickup asks for a promise time (job 16); the first slot is chosen.
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), time);
        time.continueButton.rightButton.callOnClick();
        app.settle();
        IOrderSetupButler setup = component().provideOrderSetupButlerProvider.get();
        ICartButler cart = component().provideCartButlerProvider.get();
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        assertEquals(1, cart.getCartSiteId());
        assertEquals(1, cart.getOrderMode());
    }

    /** The body of the pop-up notice the screen shows, or null. */
    static String popup(AppDriver app) {
        NotificationMessageDialogFragment pop = app.fragment(NotificationMessageDialogFragment.class);
        return pop == null ? null : pop.body;
    }

    /** Job 14: choose the order mode. Starting without a mode shows the site's modes; picking pickup goes on to the time. */
    @Test
    public void chooseTheOrderMode() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        new SiteSelectionHandler(page).invoke(page.nearbySite, -1);
        app.settle();
        OrderModeSelectionFragment modes = app.fragment(OrderModeSelectionFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + popup(app), modes);
        // Site 1 takes pickup, delivery, curbside and dine-in.
        assertEquals(View.VISIBLE, modes.pickUpButton.getVisibility());
        assertEquals(View.VISIBLE, modes.deliveryButton.getVisibility());
        modes.pickUpButton.rightButton.callOnClick();
        app.settle();
        assertEquals(1, component().provideOrderSetupButlerProvider.get().getOrderMode());
        assertNotNull("reached " + app.fragments() + " " + popup(app), app.fragment(TimeSelectionFragment.class));
    }

    /** Job 16: choose a promise time. The time screen offers the server's slots; the chosen one becomes the order's time. */
    @Test
    public void chooseAPromiseTime() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.7128, -74.0060);
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), time);
        assertTrue("no slots", time.timeSpinner.getCount() > 1);
        time.timeSpinner.setSelection(1);
        app.settle();
        long chosen = time.timeGroups.get(time.dateSpinner.getSelectedItemPosition()).getTimes().get(1).getAsCalendar().getTimeInMillis();
        time.continueButton.rightButton.callOnClick();
        app.settle();
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        assertEquals(chosen, component().provideCartButlerProvider.get().getCartPromiseTimeMillis());
    }

    /** Job 17: choose a menu. At a site with two menus the list of menus shows; the chosen one is the cart's menu. */
    @Test
    public void chooseAMenuWhenTheSiteHasSeveral() throws Exception {
        SiteInfoCardPage page = homeSiteCard(40.6413, -73.7781);
        assertEquals(3, page.nearbySite.getSiteId());
        new SiteSelectionHandler(page).invoke(page.nearbySite, 1);
        app.settle();
        MenuSelectionFragment menus = app.fragment(MenuSelectionFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + popup(app), menus);
        MultipleMenuAdapter list = (MultipleMenuAdapter) menus.recyclerView.getAdapter();
        assertEquals(2, list.getItemCount());
        int travel = list.menus.get(0).getMenuId() == 2 ? 0 : 1;
        assertEquals("Travel Menu", list.menus.get(travel).getName());
        new SubMenuClickListener(list, travel).onClick(null);
        app.settle();

        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull("reached " + app.fragments() + " " + popup(app), time);
        time.continueButton.rightButton.callOnClick();
        app.settle();
        assertTrue("reached " + app.current + " " + app.fragments() + " " + popup(app), app.current instanceof MenuActivity);
        assertEquals(2, component().provideCartButlerProvider.get().getCartMenuId());
    }
}
