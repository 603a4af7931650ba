/*
 * Follows the feedback path from start to end. An order is placed, and the feedback alarm receiver
 * is called by hand. The notification it posts is found by its id in the shadow notification
 * manager, and its tap intent launches FeedbackActivity. The rating and comment entered there must
 * reach the test server and bring up the success fragment. Each step needs the state the previous
 * one left, so the calls cannot be reordered.
 */
package app.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.feedback.success.FeedbackFragment;
import app.feedback.success.FeedbackSuccessFragment;
import app.jobs.checkout.Orders;
import app.start.AppDriver;
import com.norsarel.ao.core.control.message.local.customervoice.CustomerVoiceAlarmReceiver;
import com.norsarel.ao.core.ui.feedback.FeedbackActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Section O and the feedback alarm of section 2: customer-voice feedback on a placed order. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = Launch.app();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * CustomerVoiceAlarmReceiver and job 78: after an order, the feedback alarm posts the feedback notification;
     * tapping it opens the feedback screen, and a rating with a comment is sent to mobile pay.
     */
    @Test
    public void feedbackFromTheNotification() throws Exception {
        Orders.placeOrder(app);
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is created and called directly with an explicit intent, as the alarm would
        // deliver it.
        new CustomerVoiceAlarmReceiver().onReceive(context, new Intent(context, CustomerVoiceAlarmReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification looks a notification up by id and returns null if none has it; the
        // assertion message then lists every posted notification.
        Notification feedback = shadowOf(manager).getNotification(999999);
        assertNotNull(shadowOf(manager).getAllNotifications().toString(), feedback);
        assertEquals("Order Feedback Channel", feedback.getChannelId());
        Intent tap = shadowOf(feedback.contentIntent).getSavedIntent();
        app.launch(tap, FeedbackActivity.class);
        FeedbackFragment screen = app.fragment(FeedbackFragment.class);
        assertNotNull(app.fragments().toString(), screen);
        // onStopSeeking is called after setProgress, replaying a drag that ends on that value.
        screen.ratingWidget.seekBar.setProgress(9);
        screen.ratingWidget.seekBarListener.onStopSeeking();
        app.type(screen.commentEditText, "Quick and hot");
        // The tap goes to the container of the submit block's right button.
        app.tap(screen.submitButton.rightButton.container);
        // The submitted feedback must appear among the server's recorded requests as this request
        // line.
        assertTrue(app.server.requests().toString(), app.server.requests().contains("POST mmcv"));
        assertNotNull(app.fragments().toString(), app.fragment(FeedbackSuccessFragment.class));
    }
}
