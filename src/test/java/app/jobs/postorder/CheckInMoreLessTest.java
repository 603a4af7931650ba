/*
 * Drives the app against a test server to place a curbside order at site 1, check it in, and
 * toggle the check-in confirmation's more/less control. The static checkIn helper runs the whole
 * path from sign-in to the confirmation and returns that fragment. It writes a setting on
 * app.server, so the caller must already have started a server-backed driver, as start() does. The
 * test checks three things about the expanded steps: their text, their top-to-bottom order, and
 * that the unused fifth slot stays hidden.
 */
package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.checkout.tip.OrderReviewFragment;
import app.jobs.checkout.Orders;
import app.jobs.checkout.Drawn;
import app.order.cancel.CheckInConfirmationFragment;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/** The check-in confirmation's more/less control, reached by checking in a curbside order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInMoreLessTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh server-backed driver, and stop() tears it down afterwards so no
        // settings or orders carry over.
        app = AppDriver.startServer();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 43: on the check-in confirmation the instructions start collapsed; tapping the more/less
     * control shows the site's steps (all four of site 1's), tapping it again hides them.
     */
    @Test
    public void moreLessControlExpandsAndCollapsesTheInstructions() throws Exception {
        CheckInConfirmationFragment confirmation = checkIn(app);
        // Native graphics mode makes this snapshot hold real pixels of the collapsed state.
        app.savePng("target/check-in-confirmation.png");
        // isShown also looks at ancestors, so a collapsed container is enough to make the step
        // text count as hidden.
        assertFalse("steps shown before expanding", confirmation.stepOneText.isShown());

        app.tap(confirmation.moreLessButtonLayout);
        // The fragment's own expanded flag must flip together with what is drawn.
        assertTrue(confirmation.expanded);
        // Site 1 gives four instructions: four steps one under another, no empty fifth.
        String[] steps = {"Pick up your order at the front counter.", "Give the name on your order.",
                "Check your bag before you leave.", "Enjoy your meal!"};
        assertEquals(steps[0], confirmation.stepOneText.getText().toString());
        assertEquals(steps[1], confirmation.stepTwoText.getText().toString());
        assertEquals(steps[2], confirmation.stepThreeText.getText().toString());
        assertEquals(steps[3], confirmation.stepFourText.getText().toString());
        // The last label is shown through the driver before the expanded snapshot and the layout
        // check.
        app.show(confirmation.stepFourLabel);
        app.savePng("target/check-in-confirmation-expanded.png");
        // Checks that the four step texts are laid out one under another, in this order, inside
        // the fragment's view.
        Drawn.readDown(confirmation.getView(), confirmation.stepOneText, confirmation.stepTwoText,
                confirmation.stepThreeText, confirmation.stepFourText);
        // The fifth slot sits in the layout, but site 1 gives only four instructions, so both its
        // text and its label must stay hidden.
        assertFalse("an empty fifth step shows", confirmation.stepFiveText.isShown());
        assertFalse("an empty fifth step label shows", confirmation.stepFiveLabel.isShown());

        // A second tap on the same control toggles it back.
        app.tap(confirmation.moreLessButtonLayout);
        assertFalse(confirmation.expanded);
        assertFalse("steps shown after collapsing", confirmation.stepOneText.isShown());
    }

    /** Signs in, places a curbside order at site 1 with a new card, and checks in from its page (server started). */
    static CheckInConfirmationFragment checkIn(AppDriver app) throws Exception {
        // A device process has a non-zero id; Robolectric's is 0, which the app reads as "not launched".
        ShadowProcess.setPid(4242);
        // Curbside orders check in from their page when the company turns curbside check-in on.
        app.server.state().setSetting("mobiletimeselectioncurbsidecheckinenabled", "true");
        Orders.launch(app);
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // Site 1, with menu items 11 and 31 in the cart.
        Orders.fillCart(app, 1, 4, 11, 31);
        Orders.checkOutFromHome(app);
        // The vehicle fields typed next are the car details a curbside order asks for.
        OrderReviewFragment review = Orders.reviewFromTip(app);
        app.type(review.vehicleMakeField, "Subaru");
        app.type(review.vehicleModelField, "Outback");
        app.type(review.vehicleColorField, "Green");
        Orders.click(app, review.placeOrderButton);
        // The assertion message lists the fragments present, so a failure shows where the flow
        // stopped.
        OrderDetailsFragment2 page = app.fragment(OrderDetailsFragment2.class);
        assertNotNull(app.fragments().toString(), page);
        // With curbside check-in turned on, this button on the order page starts the check-in.
        Orders.click(app, page.bbContinue);
        CheckInConfirmationFragment confirmation = app.fragment(CheckInConfirmationFragment.class);
        assertNotNull(app.fragments().toString(), confirmation);
        return confirmation;
    }
}
