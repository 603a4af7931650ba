/*
 * Opens a deep link to an item through DeepLinkActivity in two ways: once after
 * AppDriver.startApp, and once after only AppDriver.startServer. Both must end on MenuActivity
 * with that single item in the cart for site 2. Each test sets the driver field itself and places
 * the device with SiteSearchJobsTest.deviceAt before the link is launched. Both share
 * assertItemAddedAtNearestSite for the outcome, and stop shuts the driver down after each test.
 */
package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.jobs.sites.SiteSearchJobsTest;
import app.start.AppDriver;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Job 26: a deep-linked item, opened from a running app and from a cold start. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkItemTest {

    private AppDriver app;

    /** A device process has a non-zero id; Robolectric's is 0, which the app reads as "not launched". */
    @Before
    public void devicePid() {
        ShadowProcess.setPid(4242);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The link to the Veggie Burger (design 1, menu 1, item 12), as a browser opens it; the device is at site 2. */
    private static Intent link() {
        // The intent names its class explicitly, so it goes to DeepLinkActivity instead of being
        // resolved by its action and data.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://order.example/app/additem/1-1-12"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
    }

    /**
     * Shared outcome of both tests. The activity reached must be MenuActivity, and the cart from
     * the component must hold exactly one line, the named item, for site 2; the instanceof message
     * shows which activity was reached instead.
     */
    private void assertItemAddedAtNearestSite() {
        assertTrue("reached " + app.current, app.current instanceof MenuActivity);
        ICartButler cart = MenuFlow.component().provideCartButlerProvider.get();
        assertEquals(2, cart.getCartSiteId());
        assertEquals(1, cart.getCartSize());
        assertEquals("Veggie Burger", cart.getCartItems().get(0).getDisplayName());
    }

    /** Job 26: with the app running and a location fix, the link sets the order up at the nearest site and adds the item. */
    @Test
    public void linkFromTheRunningAppAddsTheItem() throws Exception {
        app = AppDriver.startApp();
        // The location is set before the link is launched, so choosing the nearest site has a fix
        // to work from.
        SiteSearchJobsTest.deviceAt(40.7306, -73.9866);
        app.launch(link(), DeepLinkActivity.class);
        assertItemAddedAtNearestSite();
    }

    /**
     * Job 26 from a cold start: the link starts the app (LaunchActivity with the link alone, no mock-services switch),
     * which reaches the stand-in through the server setting and handles the link the same way.
     */
    @Test
    public void linkFromAColdStartAddsTheItem() throws Exception {
        // Only startServer is called here, so the launch below is the first start of the app in
        // this test.
        app = AppDriver.startServer();
        SiteSearchJobsTest.deviceAt(40.7306, -73.9866);
        app.launch(link(), DeepLinkActivity.class);
        assertItemAddedAtNearestSite();
    }
}
