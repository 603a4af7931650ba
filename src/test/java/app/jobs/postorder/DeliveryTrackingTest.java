/*
 * Checks that a third-party delivery order's page follows the delivery-status job. It checks out
 * with the "Demo Delivery" quote and a new card, places the order, and reads the job the order
 * page scheduled from the JobScheduler. It then starts that job's service the way the system
 * would, hands it parameters copied from the pending job, and waits for the work to settle.
 * Finally it asserts that the job finished and the page shows the driver and progress texts.
 */
package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.jobs.checkout.DeliveryQuotePageTest;
import app.jobs.checkout.Orders;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import com.norsarel.ao.core.control.tasker.order.service.impl.DeliveryStatusJobService;
import com.unionjoints.engage.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 40, delivery tracking: a third-party delivery order's page follows the delivery-status job. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTrackingTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startServer();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 40: the delivery order's page schedules the status job; when it runs, the page shows driver and progress. */
    @Test
    public void deliveryStatusJobShowsDriverAndProgress() throws Exception {
        // Uses the delivery-quote helpers to reach the third-party delivery quotes and pick one by
        // its name.
        DeliveryQuotePageTest.checkOutThirdPartyDelivery(app);
        DeliveryQuotePageTest.pick(app, "Demo Delivery");
        TipFragment tip = app.fragment(TipFragment.class);
        assertNotNull(app.fragments().toString(), tip);
        Orders.click(app, tip.getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        Orders.enterNewCard(app, payment);
        Orders.click(app, payment.submitButton);
        Orders.click(app, app.fragment(OrderReviewFragment.class).placeOrderButton);
        OrderDetailsFragment2 page = app.fragment(OrderDetailsFragment2.class);
        assertNotNull(app.fragments().toString(), page);
        // Only a delivery order schedules the status job looked up below.
        assertTrue(page.getPendingOrder().isDelivery());

        // getPendingJob returns null when no job has id 1000, so a missing job fails on the next
        // line rather than with an assertion message.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(DeliveryStatusJobService.class.getName(), job.getService().getClassName());
        // What the system does when the job is due: it starts the job's service and hands it the job's parameters
        DeliveryStatusJobService service = Robolectric.setupService(DeliveryStatusJobService.class);
        // The parameters copy the pending job's id, extras, clip data and flags, so the service
        // sees what the system would pass; the other arguments are null or false.
        JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                job.getClipData(), job.getClipGrantFlags(), false, job.isExpedited(), job.isUserInitiated(), null, null, null);
        // A true result means the job's work goes on after onStartJob returns.
        assertTrue(service.onStartJob(parameters));
        // Settling lets that work finish, so the shadow can then report whether jobFinished was
        // called.
        app.settle();
        assertTrue(shadowOf(service).getIsJobFinished());
        List<String> texts = app.texts();
        // The texts are compared with the app's string resources, so the check does not depend on
        // the wording in any one language.
        assertTrue(texts.toString(), texts.contains(app.current.getString(R.string.OrderPlaced_ProgressBar_DriverToStore_Status_Label)));
        assertTrue(texts.toString(), texts.contains(app.current.getString(R.string.Order_Details_Delivery_Driver_Pending)));
    }
}
