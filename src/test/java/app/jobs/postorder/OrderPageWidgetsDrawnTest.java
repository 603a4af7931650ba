/*
 * Checks where widgets on a placed order's page are drawn, relative to one another, in reading
 * order. The store-details test places an order with the default driver and expands the store row
 * to check that the details sit directly under it. The delivery test swaps in a server-backed
 * driver, places a third-party delivery order, and runs the scheduled delivery-status job so the
 * progress widget fills in. It then reads that widget top to bottom and its bar left to right.
 */
package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.ExpandableListView;
import app.jobs.checkout.Drawn;
import app.jobs.checkout.DeliveryQuotePageTest;
import app.jobs.checkout.Orders;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import com.norsarel.ao.core.control.tasker.order.service.impl.DeliveryStatusJobService;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The placed order page's widgets drawn in reading order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPageWidgetsDrawnTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // startApp is the default; the delivery test replaces it with a server-backed driver.
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 38: the placed order's store details open from their row, the store's details straight under it, no blank line. */
    @Test
    public void storeDetailsOpenUnderTheirRow() throws Exception {
        Orders.placeOrder(app);
        View widget = app.current.findViewById(R.id.view_order_details_page_store_details_widget);
        ExpandableListView list = widget.findViewById(R.id.view_store_details_expandable_list_view);
        // Child 0 of the expandable list is the store group's row, and tapping it expands group 0.
        app.tap(list.getChildAt(0));
        assertTrue("store details closed", list.isGroupExpanded(0));
        // With group 0 expanded, child view 1 is the row drawn directly under the group row.
        View child = list.getChildAt(1);
        View details = child.findViewById(R.id.widget_store_info_details);
        assertNotNull("no store details under the row", details);
        // Drawn.at gives the details' position within the child; a vertical offset of 0 means no
        // blank space above them.
        assertEquals("blank space above the store details", 0, Drawn.at(details, child)[1]);
        // Being laid out is not enough; the details must also be visible with a real height.
        assertTrue(details.isShown() && details.getHeight() > 0);
    }

    /** Job 40: a third-party delivery's progress reads its status, then its time, then the four segments of its bar side by side. */
    @Test
    public void deliveryProgressReadsStatusTimeThenBar() throws Exception {
        // The driver is swapped for a server-backed one; the field is reassigned, so stop() in
        // @After stops the new driver.
        app.stop();
        app = AppDriver.startServer();
        DeliveryQuotePageTest.checkOutThirdPartyDelivery(app);
        DeliveryQuotePageTest.pick(app, "Demo Delivery");
        // reviewFromTip carries checkout from the tip page to review before the order is placed.
        Orders.click(app, Orders.reviewFromTip(app).placeOrderButton);
        OrderDetailsFragment2 page = app.fragment(OrderDetailsFragment2.class);
        assertNotNull(app.fragments().toString(), page);
        // The system runs the scheduled delivery-status job, whose answer shows the progress.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1000);
        // The same job id 1000 is read from the scheduler and its service is started by hand; the
        // onStartJob result is not checked here, only what the page shows after settling.
        DeliveryStatusJobService service = Robolectric.setupService(DeliveryStatusJobService.class);
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                job.getClipData(), job.getClipGrantFlags(), false, job.isExpedited(), job.isUserInitiated(), null, null, null));
        app.settle();
        View progress = page.getView().findViewById(R.id.view_order_details_page_dpbw);
        // The progress widget is shown through the driver before its layout is read.
        app.show(progress);
        View segment1 = progress.findViewById(R.id.progress_bar_segment_1_iv);
        // Status message, then delivery time, then the first bar segment, each below the one
        // before.
        Drawn.readDown(progress, progress.findViewById(R.id.progress_bar_order_status_message_tv),
                progress.findViewById(R.id.progress_bar_delivery_time_value_tv), segment1);
        // The four bar segments are read left to right, starting from the segment that ended the
        // vertical read.
        Drawn.readAcross(progress, segment1, progress.findViewById(R.id.progress_bar_segment_2_iv),
                progress.findViewById(R.id.progress_bar_segment_3_iv), progress.findViewById(R.id.progress_bar_segment_4_iv));
    }
}
