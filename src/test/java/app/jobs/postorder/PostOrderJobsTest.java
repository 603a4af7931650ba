package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.jobs.checkout.Orders;
import app.order.cancel.CheckInClickListener;
import app.order.cancel.CheckInConfirmationFragment;
import app.order.cancel.OrderDetailsFragment;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Post-order jobs (section H): an order placed through checkout, then its details, cancel and check-in. */
@RunWith(RobolectricTestRunner.class)
public class PostOrderJobsTest {

    private AppDriver app;
    private int orderId;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
        orderId = Orders.placeOrder(app);
    }

    @After
    public void stop() {
        app.stop();
    }

    private OrderDetailsFragment2 page() {
        OrderDetailsFragment2 page = app.fragment(OrderDetailsFragment2.class);
        assertNotNull(app.fragments().toString(), page);
        return page;
    }

    /** Job 40: pending order details. The placed order's page shows in PostOrder, with its cancel link offered. */
    @Test
    public void pendingOrderDetailsShowThePlacedOrder() {
        assertTrue("reached " + app.current, app.current instanceof PostOrderActivity);
        assertNotNull(app.fragments().toString(), app.fragment(OrderDetailsFragment.class));
        assertEquals(orderId, page().getPendingOrder().getOrderId());
    }

    /** Job 41: cancel. The page's cancel action cancels the order on the server, drops it and goes Home. */
    @Test
    public void cancelOrderCancelsOnTheServerAndGoesHome() {
        OrderDetailsFragment2 page = page();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.view_order_details_page_cancel_tv).getVisibility());
        // What the cancel prompt's Yes runs
        page.cancelOrderTasker.cancelPendingOrder(page.getPendingOrder().getOrder(), page.getCancelCallback());
        app.settle();
        assertEquals(7, app.server.state().orderStatus(orderId));
        assertNull(Orders.component().provideOrderButlerProvider.get().getPendingOrder(orderId));
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
    }

    /**
     * Job 41 after the screen is re-created, as on a rotation: the page shows the placed order again, and its
     * cancel still drops the order and goes Home.
     */
    @Test
    public void cancelAfterTheScreenIsRecreatedGoesHome() {
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(app.current), "controller");
        app.current = screen.recreate().get();
        app.settle();
        OrderDetailsFragment2 page = page();
        assertEquals(orderId, page.getPendingOrder().getOrderId());
        page.cancelOrderTasker.cancelPendingOrder(page.getPendingOrder().getOrder(), page.getCancelCallback());
        app.settle();
        assertEquals(7, app.server.state().orderStatus(orderId));
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
    }

    /** Jobs 42 and 43: check in, then the confirmation shows the site's instructions; another order goes Home. */
    @Test
    public void checkInShowsConfirmationWithSiteInstructions() {
        new CheckInClickListener(page()).onClick(null);
        app.settle();
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        assertNull(orderButler.getPendingOrder(orderId));
        CheckInConfirmationFragment confirmation = app.fragment(CheckInConfirmationFragment.class);
        assertNotNull(app.fragments().toString(), confirmation);
        assertEquals("Pick up your order at the front counter.", confirmation.stepOneText.getText().toString());
        Orders.click(app, confirmation.getView().findViewById(R.id.frag_check_in_confirmation_start_new_order_bb));
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
    }
}
