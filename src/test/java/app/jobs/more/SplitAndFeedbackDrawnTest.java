/*
 * Checks, under Robolectric with native graphics, that the split-check choices and the two
 * feedback pages draw their views in reading order, using Drawn's readDown, readAcross and at on
 * the laid-out views. Each test starts its own AppDriver into the shared app field, and stop()
 * shuts it down after every test. The split test reaches the split screen through
 * TableServiceJobsTest.submitCode and the check screen's Pay part button. The feedback test
 * reaches its page through feedbackScreen(), which places an order and fires the feedback alarm.
 * It then rates, comments, submits and taps Done, reading each page on the way.
 */
package app.jobs.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.feedback.success.FeedbackFragment;
import app.feedback.success.FeedbackSuccessFragment;
import app.jobs.checkout.Drawn;
import app.jobs.checkout.Orders;
import app.jobs.home.CardButtonsContrastTest;
import app.start.AppDriver;
import app.tableservice.check.ui.TableServiceCheckFragment;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;
import com.norsarel.ao.core.control.message.local.customervoice.CustomerVoiceAlarmReceiver;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.customerVoice.CustomerVoiceWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;
import com.norsarel.ao.core.ui.feedback.FeedbackActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The split check's and the feedback pages' widgets drawn in reading order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitAndFeedbackDrawnTest {

    /**
     * Assigned by each test, directly or through feedbackScreen(), and read by stop(); null until
     * a test assigns it.
     */
    private AppDriver app;

    @After
    public void stop() {
        // Has no null check, so it relies on the test having assigned app before anything failed.
        app.stop();
    }

    /**
     * Job 76: the split choices read the title, "evenly" with its count (minus, payers, plus) and shares under it, then
     * "by amount"; choosing by amount hides the even split's views with their container.
     */
    @Test
    public void splitCheckReadsEachChoiceWithItsViews() throws Exception {
        // A logged-in member is needed, because the table-service card that submitCode taps is on
        // Home for a member.
        app = Launch.app();
        Launch.login(app);
        TableServiceJobsTest.submitCode(app, "1234");
        // The check screen's pay ButtonBlock; its left button is Pay part, which opens the split
        // screen.
        ButtonBlock pay = app.fragment(TableServiceCheckFragment.class).getView()
                .findViewById(R.id.frag_table_service_check_pay_check_bb);
        app.tap(pay.leftButton.container);
        TableServiceSplitCheckFragment split = app.fragment(TableServiceSplitCheckFragment.class);
        // The fragment list is the failure message, so a wrong screen shows where the flow
        // stopped.
        assertNotNull(app.fragments().toString(), split);
        SplitPaymentWidget choices = split.splitPaymentWidget;
        // Choosing evenly first makes the even split's label, count and first share shown, so
        // their positions can be read.
        app.tap(choices.evenlyRadio);
        View label = choices.findViewById(R.id.widget_split_payment_evenly_label_tv);
        View count = choices.findViewById(R.id.widget_split_payment_evenly_quantity_widget);
        // The page title, the evenly radio, its label, the count, the first share, then the
        // by-amount radio, expected top to bottom.
        Drawn.readDown(choices, choices.findViewById(R.id.widget_split_payment_title_tv), choices.evenlyRadio, label, count,
                choices.evenlyPayment1Label, choices.byAmountRadio);
        // Relates the evenly label to evenlyContainer, the container whose hiding the check below
        // observes.
        Drawn.at(label, choices.evenlyContainer);
        // The count reads minus, the number of payers, plus.
        Drawn.readAcross(count, count.findViewById(R.id.widget_quantity_minus), count.findViewById(R.id.widget_quantity_amount_tv),
                count.findViewById(R.id.widget_quantity_plus));
        // Switching to by amount is what hides the even split's views.
        app.tap(choices.byAmountRadio);
        // isShown is false when the view or any ancestor is not visible, so one hidden container
        // clears all three; the message names what failed.
        assertFalse("the even split's views stay shown", label.isShown() || count.isShown() || choices.evenlyPayment1Label.isShown());
        // The by-amount entry must be shown in their place.
        assertTrue(choices.byAmountWidget.isShown());
    }

    /**
     * Job 78: the feedback page reads its header (image and title in its coloured container), the question and its
     * description, the rating (its lowest value, the slider, then its highest value, in one row), then, once rated,
     * the comment's header and field and Submit; the submitted page reads its header (its words readable on its colour),
     * the thanks and its text, then Done.
     */
    @Test
    public void feedbackPagesReadHeaderQuestionRatingCommentThenButton() throws Exception {
        FeedbackFragment screen = feedbackScreen();
        CustomerVoiceWidget rating = screen.ratingWidget;
        // Brings the slider on screen so its row is laid out and can be read across.
        app.show(rating.seekBar);
        Drawn.readAcross(rating, rating.minValueText, rating.seekBar, rating.maxValueText);
        // setProgress only moves the value in code; calling the listener's onStopSeeking by hand
        // mimics the end of a drag. settle then lets the page add the comment views that the
        // readDown below needs.
        screen.ratingWidget.seekBar.setProgress(9);
        screen.ratingWidget.seekBarListener.onStopSeeking();
        app.settle();
        // The screenshot is taken after rating, so it shows the comment field and Submit.
        app.savePng("target/screens/feedback.png");
        View page = screen.getView();
        View header = page.findViewById(R.id.frag_feedback_header_container);
        // The order runs: header image, header title, question, description, rating widget,
        // comment header, comment field, Submit.
        Drawn.readDown(page, page.findViewById(R.id.frag_feedback_header_iv), page.findViewById(R.id.frag_feedback_header_tv),
                page.findViewById(R.id.frag_feedback_satisfaction_header_tv),
                page.findViewById(R.id.frag_feedback_satisfaction_description_tv), screen.ratingWidget, screen.feedbackHeader,
                screen.commentEditText, screen.submitButton);
        // The header title must lie within the coloured header container.
        Drawn.at(page.findViewById(R.id.frag_feedback_header_tv), header);
        app.type(screen.commentEditText, "Quick and hot");
        // Submit's action sits on its right-hand button, as with the other ButtonBlocks in these
        // tests.
        app.tap(screen.submitButton.rightButton.container);
        // The placed order is the one rated: with the company's feedback type the rating reaches mobile pay.
        assertTrue(app.server.requests().toString(), app.server.requests().contains("POST mmcv"));

        // Submitting replaces the page with the success fragment; null here means the submit did
        // not go through.
        FeedbackSuccessFragment done = app.fragment(FeedbackSuccessFragment.class);
        assertNotNull(app.fragments().toString(), done);
        app.savePng("target/screens/feedback-success.png");
        page = done.getView();
        // The order runs: header image, header title, thanks, its text, then Done.
        Drawn.readDown(page, done.headerImageView, page.findViewById(R.id.frag_feedback_success_header_tv),
                page.findViewById(R.id.frag_feedback_success_submitted_header_tv),
                page.findViewById(R.id.frag_feedback_success_submitted_description_tv), done.doneButton);
        Drawn.at(page.findViewById(R.id.frag_feedback_success_header_tv), page.findViewById(R.id.frag_feedback_success_header_container));
        // Checks that the header words can be read on the header's colour, using the contrast
        // helper from the card button tests.
        CardButtonsContrastTest.assertReadable(app, page.findViewById(R.id.frag_feedback_success_header_tv));
        // Done ends the flow; nothing is asserted after it, so the test only needs the tap not to
        // throw.
        app.tap(done.doneButton.rightButton.container);
    }

    /** After an order, the feedback alarm's notification opens the feedback page, as in FeedbackJobsTest. */
    private FeedbackFragment feedbackScreen() throws Exception {
        app = Launch.app();
        // An order has to exist first, since the feedback page rates the placed order.
        Orders.placeOrder(app);
        Context context = RuntimeEnvironment.getApplication();
        // Delivers the alarm broadcast straight to a new receiver rather than waiting for an alarm
        // to fire; the receiver posts the feedback notification.
        new CustomerVoiceAlarmReceiver().onReceive(context, new Intent(context, CustomerVoiceAlarmReceiver.class));
        // Takes the posted notification from Robolectric's NotificationManager shadow by the id
        // the receiver uses.
        Notification feedback = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999999);
        // Launches the intent saved in the notification's PendingIntent into FeedbackActivity, as
        // a tap on the notification would.
        app.launch(shadowOf(feedback.contentIntent).getSavedIntent(), FeedbackActivity.class);
        FeedbackFragment screen = app.fragment(FeedbackFragment.class);
        // A missing FeedbackFragment means the notification's intent did not open the page.
        assertNotNull(app.fragments().toString(), screen);
        return screen;
    }
}
