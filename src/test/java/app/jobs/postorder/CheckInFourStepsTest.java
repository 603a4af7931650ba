package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.jobs.checkout.Drawn;
import app.order.cancel.CheckInConfirmationFragment;
import app.start.AppDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The check-in confirmation of a site with four instructions (issue 50, item 3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInFourStepsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startServer();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 43: site 1 gives four instructions; expanded, the confirmation shows four steps and no empty fifth. */
    @Test
    public void fourInstructionsShowFourSteps() throws Exception {
        CheckInConfirmationFragment confirmation = CheckInMoreLessTest.checkIn(app);
        app.tap(confirmation.moreLessButtonLayout);
        app.show(confirmation.stepFourText);
        app.savePng("target/check-in-four-steps.png");
        String[] steps = {"Pick up your order at the front counter.", "Give the name on your order.",
                "Check your bag before you leave.", "Enjoy your meal!"};
        assertEquals(steps[0], confirmation.stepOneText.getText().toString());
        assertEquals(steps[1], confirmation.stepTwoText.getText().toString());
        assertEquals(steps[2], confirmation.stepThreeText.getText().toString());
        assertEquals(steps[3], confirmation.stepFourText.getText().toString());
        app.show(confirmation.stepFourLabel);
        Drawn.readDown(confirmation.getView(), confirmation.stepOneText, confirmation.stepTwoText,
                confirmation.stepThreeText, confirmation.stepFourText);
        assertFalse("an empty fifth step shows", confirmation.stepFiveText.isShown());
        assertFalse("an empty fifth step label shows", confirmation.stepFiveLabel.isShown());
    }
}
