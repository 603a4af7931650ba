/*
 * Starts the app's server with AppDriver.startServer and switches delivery to third party. It then
 * checks out a delivery order so that the quote selection page appears. The test reads both
 * providers' names and fees from the screen and checks that each quote row puts its service name
 * left of its cost. It then taps one provider and follows that fee onto the tip page and into the
 * unplaced order. The two static helpers are the way in: checkOutThirdPartyDelivery must run first
 * to reach the quote page, and pick asserts that page is in front before tapping.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import app.checkout.tip.DeliveryQuoteSelectionFragment;
import app.checkout.tip.TipFragment;
import app.jobs.menu.MenuFlow;
import app.start.AppDriver;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;
import com.unionjoints.engage.R;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 30: with two delivery providers, checkout shows the quote page, and the tapped quote's fee is the order's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryQuotePageTest {

    private AppDriver app;

    @After
    public void stop() {
        // The null check keeps stop from hiding a failure in startServer behind a
        // NullPointerException.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void theQuotePageListsBothProvidersAndTheTappedFeeIsTheOrders() throws Exception {
        app = AppDriver.startServer();
        checkOutThirdPartyDelivery(app);

        DeliveryQuoteSelectionFragment page = app.fragment(DeliveryQuoteSelectionFragment.class);
        assertNotNull(app.fragments() + " " + Orders.notice(app), page);
        app.savePng("target/issue51/delivery-quotes.png");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Demo Delivery", "$3.99", "City Courier", "$5.49")));
        ListView rows = page.getView().findViewById(R.id.frag_delivery_quote_selection_quotes_lv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows without a service text are skipped, so only quote rows are checked for reading
            // left to right.
            if (row.findViewById(R.id.view_list_delivery_quote_service_tv) != null) {
                Drawn.readAcross(row, row.findViewById(R.id.view_list_delivery_quote_service_tv), row.findViewById(R.id.view_list_delivery_quote_cost_tv));
            }
        }

        pick(app, "City Courier");
        TipFragment tip = app.fragment(TipFragment.class);
        assertNotNull(app.fragments() + " " + Orders.notice(app), tip);
        assertEquals("$5.49", tip.amountsWidget.deliveryFeeValue.getText().toString());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale: 5.49
        // and 5.490 are equal by compareTo but not by equals.
        assertEquals(0, new BigDecimal("5.49").compareTo(Orders.component().provideOrderButlerProvider.get().getUnplacedOrder().getFees()));
    }

    /**
     * With the stand-in started, turns third-party delivery on, launches the app, signs in and checks out a Veggie
     * Burger to be delivered from site 2, which leads to the quote page.
     */
    public static void checkOutThirdPartyDelivery(AppDriver app) {
        // The delivery setting is written to the server state before launchApp is called.
        app.server.state().setSetting("DeliveryType", "ThirdParty");
        app.launchApp();
        Orders.login(app, "dana@example.com", "Passw0rd!");
        NoloCustomerAddress address = new NoloCustomerAddress("10 Main Street", "Springfield", "NY", "10001");
        MenuFlow.openMenu(app, 2, new CustomerAddress(address, null, false, Long.MAX_VALUE));
        Orders.click(app, MenuFlow.openItem(app, "Burgers", "Veggie Burger").positiveButton);
        Orders.checkOut(app);
    }

    /** On the delivery quote page, taps the row of the named provider as the user does. */
    public static void pick(AppDriver app, String provider) {
        assertNotNull(app.fragments() + " " + Orders.notice(app), app.fragment(DeliveryQuoteSelectionFragment.class));
        MenuFlow.tap(app, provider);
    }
}
