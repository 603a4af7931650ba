package app.jobs.ordersetup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.home.cards.site.SiteSelectionHandler;
import app.jobs.checkout.Drawn;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.ordering.selection.OrderModeSelectionFragment;
import app.ordering.selection.TimeSelectionFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 50 item 1: the order-mode and time pages (jobs 14, 16) read top to bottom as drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeAndModePagesDrawnTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Starts an order at site 1 from Home's site card, in the given order mode (-1: none chosen yet). */
    private void startOrder(int mode) throws Exception {
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(HomeSiteCardJobTest.siteCard(app));
        new SiteSelectionHandler(page).invoke(page.nearbySite, mode);
        app.settle();
    }

    /** Job 14: the page asks its question first, the site's mode buttons under it; a tap on pickup goes on to the time. */
    @Test
    public void orderModePageAsksBeforeItsButtons() throws Exception {
        startOrder(-1);
        OrderModeSelectionFragment modes = app.fragment(OrderModeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), modes);
        app.savePng("target/screens/order-mode-selection.png");
        View page = modes.getView();
        Drawn.readDown(page, page.findViewById(R.id.frag_order_mode_selection_prompt_tv), modes.curbsideButton,
                modes.deliveryButton, modes.dineInButton, modes.pickUpButton);
        app.show(modes.dineInButton);
        app.tap(modes.pickUpButton.rightButton.container);
        assertNotNull(app.fragments().toString(), app.fragment(TimeSelectionFragment.class));
    }

    /** Job 16: the page reads its label, the day with its icon, the time with its icon, then Continue, which opens the menu. */
    @Test
    public void timePageReadsDayAndTimeThenContinue() throws Exception {
        startOrder(1);
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.fragments().toString(), time);
        app.savePng("target/screens/time-selection.png");
        View page = time.getView();
        Drawn.readDown(page, time.datetimeLabel, time.dateSpinner, time.timeSpinner, time.continueButton);
        Drawn.readAcross(page, time.dateIcon, time.dateSpinner);
        Drawn.readAcross(page, time.timeIcon, time.timeSpinner);
        app.tap(time.continueButton.rightButton.container);
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof MenuActivity);
    }
}
