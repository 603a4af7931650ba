package app.jobs.ordersetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.delivery.address.DeliveryAddressFragment;
import app.jobs.account.AccountManagementTest;
import app.jobs.account.SavedAddressRowsTest;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.jobs.sites.SiteSearchJobsTest.KnownPlaces;
import app.start.AppDriver;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 45, item 4 on the order side: the delivery address choice (job 15) takes a saved address by its row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KnownPlaces.class)
public class DeliveryAddressChoiceTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 15, issue 45 item 4: a signed-in customer with two saved addresses chooses delivery on Home's site card;
     * the delivery address page lists them, and a tap on the second one's row takes it: the order goes on to the
     * menu as a delivery to that address.
     */
    @Test
    public void savedAddressIsChosenByTappingItsRow() throws Exception {
        KnownPlaces.atDevice = KnownPlaces.place("100 Main Street", 40.7128, -74.0060);
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        SavedAddressRowsTest.saveTwoAddresses(app);
        app.launchApp();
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
        assertNotNull("reached " + app.current + " " + app.fragments() + " " + OrderSetupJobsTest.popup(app), screen);
        app.savePng("target/screens/delivery-address-choice.png");

        ListView list = screen.lvDeliveryAddress;
        View chosen = null;
        String line1 = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView first = list.getChildAt(i).findViewById(R.id.view_list_delivery_saved_address_line1_tv);
            if (first != null && first.getText().toString().contains(SavedAddressRowsTest.STREETS[1])) {
                chosen = list.getChildAt(i).findViewById(R.id.view_list_delivery_saved_address_container_cl);
                line1 = first.getText().toString();
            }
        }
        assertNotNull("no row for " + SavedAddressRowsTest.STREETS[1] + " among " + list.getChildCount(), chosen);
        app.tap(chosen);
        if (screen.isAdded() && screen.bbContinueButton.isShown()) {
            // A pick that is not a favourite shows the details first; Continue takes it.
            app.tap(screen.bbContinueButton.rightButton.container);
        }
        assertTrue("reached " + app.current + " " + app.fragments() + " " + OrderSetupJobsTest.popup(app),
                app.current instanceof MenuActivity);
        ICartButler cart = OrderSetupJobsTest.component().provideCartButlerProvider.get();
        assertEquals(2, cart.getOrderMode());
        assertEquals(line1, SavedAddressRowsTest.STREETS[1], cart.getDeliveryLocation().getStreetAddress());
    }
}
