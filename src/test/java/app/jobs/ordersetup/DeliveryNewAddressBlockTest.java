package app.jobs.ordersetup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;
import app.delivery.address.DeliveryAddressFragment;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The delivery address page's new-address block holds the address field (issue 46, item 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryNewAddressBlockTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 15, issue 46 item 1: delivery chosen on Home's site card opens the address page, whose new-address block is
     * drawn under the toolbar around the address field, above the current location; the field takes a tap.
     */
    @Test
    public void newAddressBlockHoldsTheAddressField() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        SiteInfoCardPage page = HomeSiteCardJobTest.shownPage(HomeSiteCardJobTest.siteCard(app));
        assertNotNull("no site page on the card", page);
        OrderModeButton delivery = null;
        for (int id : new int[] {R.id.widget_order_mode_first_omb, R.id.widget_order_mode_second_omb,
                R.id.widget_order_mode_third_omb, R.id.widget_order_mode_fourth_omb}) {
            OrderModeButton b = page.orderModeWidget.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.orderMode == 2) {
                delivery = b;
            }
        }
        assertNotNull("no delivery button on the site card", delivery);
        app.tap(delivery.buttonBlock.hasOnClickListeners() ? delivery.buttonBlock : delivery.rootView);
        DeliveryAddressFragment screen = app.fragment(DeliveryAddressFragment.class);
        assertNotNull(app.current + " " + app.fragments(), screen);
        app.savePng("target/delivery-address.png");

        View block = screen.getView().findViewById(R.id.frag_delivery_address_enter_new_address_container);
        app.show(block);
        assertTrue(screen.addressSearchInput.getParent() == block);
        app.show(screen.addressSearchInput);
        int[] blockAt = new int[2];
        int[] locationAt = new int[2];
        block.getLocationOnScreen(blockAt);
        screen.currentLocationWidget.getLocationOnScreen(locationAt);
        assertTrue("current location above the new-address block", locationAt[1] >= blockAt[1] + block.getHeight());
    }
}
