/*
 * Checks the tip page's three presets by sampling drawn pixels: the chosen preset must stand out
 * from the page background, the others must blend in, and each preset's labels must contrast with
 * its fill. DrawnColours.draw renders the fragment's view to a Bitmap, at reads a pixel at a point
 * inside a view, contrast compares two colours, and hex only formats colours for the messages. The
 * second test checks that the hidden focus field has no size and no visible effect, yet takes the
 * focus from the custom tip field when a preset is tapped.
 */
package app.jobs.checkout;

import static app.jobs.checkout.DrawnColours.at;
import static app.jobs.checkout.DrawnColours.contrast;
import static app.jobs.checkout.DrawnColours.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;
import app.checkout.tip.TipFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.custom.widget.payment.TipSelector;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tip page (job 33) shows which preset is chosen and no stray field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipChoiceTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
        // The user taps the screen, so its windows are in touch mode as on a device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 33: after a tap on 18 %, that preset is drawn in a strong colour and 15 % and 20 % plain,
     * like the page, each with text readable on its colour; a tap on 20 % moves the strong colour to it.
     */
    @Test
    public void tappedPresetIsDrawnStrongAndTheOthersPlain() throws Exception {
        Orders.toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // Indexes 0, 1 and 2 hold the three selectors; the loop taps index 1 and then index 2.
        TipSelector[] presets = {tip.tipSelectorOne, tip.tipSelectorTwo, tip.tipSelectorThree};
        for (int chosen : new int[] {1, 2}) {
            app.tap(presets[chosen]);
            app.savePng("target/screens/tip-chosen-" + chosen + ".png");
            Bitmap screen = DrawnColours.draw(tip.getView());
            View header = tip.getView().findViewById(R.id.frag_tip_custom_tip_header_tv);
            // The page colour is sampled 4 px in from the custom tip header's right edge, halfway
            // down, as the plain background.
            int page = at(screen, header, header.getWidth() - 4, header.getHeight() / 2);
            for (int i = 0; i < presets.length; i++) {
                TipSelector preset = presets[i];
                // Each preset is brought into view and the screen is redrawn before sampling, so
                // the pixel comes from the current frame.
                app.show(preset);
                screen = DrawnColours.draw(tip.getView());
                // Right of the labels' text, the preset's own colour shows.
                int colour = at(screen, preset, preset.getWidth() - 20, preset.getHeight() / 2);
                String seen = "preset " + i + " after a tap on " + chosen + ": " + hex(colour) + " on a page of " + hex(page);
                // The selection must follow the last tap: after the tap on 2, preset 1 is no
                // longer selected.
                assertEquals(seen, i == chosen, preset.isSelected());
                if (i == chosen) {
                    // The chosen fill needs a contrast of at least 3 against the page; the others
                    // stay under 1.5, which is close to the page colour.
                    assertTrue(seen, contrast(colour, page) >= 3);
                } else {
                    assertTrue(seen, contrast(colour, page) < 1.5);
                }
                for (int label : new int[] {preset.percentageOrAmountLabel.getCurrentTextColor(),
                        preset.percentageValueLabel.getCurrentTextColor()}) {
                    // getCurrentTextColor gives the colour for the label's current state, and it
                    // needs a contrast of 4.5 or more against the sampled fill.
                    assertTrue(seen + ", text " + hex(label), contrast(label, colour) >= 4.5);
                }
            }
        }
    }

    /**
     * Job 33: the field that only takes the focus off the custom tip takes no room and shows
     * nothing (the total follows the custom field), and still takes the focus when a preset is tapped.
     */
    @Test
    public void focusFieldTakesNoSpaceAndShowsNothing() throws Exception {
        Orders.toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // A touch on the custom field focuses it.
        app.show(tip.customTipEntry.editText);
        // Focus is requested directly on the edit text and the app is settled before the preset
        // tap.
        tip.customTipEntry.editText.requestFocus();
        app.settle();
        assertTrue(tip.customTipEntry.editText.hasFocus());
        app.tap(tip.tipSelectorTwo);
        app.savePng("target/screens/tip-page.png");
        View field = tip.invisibleEntry;
        View total = tip.getView().findViewById(R.id.frag_tip_total_label_tv);
        // One pixel of height is tolerated; the width only appears in the message.
        assertTrue("focus field " + field.getWidth() + "x" + field.getHeight(), field.getHeight() <= 1);
        // The total's parent must start within 1 px of the custom entry's bottom, so the focus
        // field adds no gap between them.
        assertTrue("total at " + ((View) total.getParent()).getTop() + ", custom field ends at " + tip.customTipEntry.getBottom(),
                ((View) total.getParent()).getTop() - tip.customTipEntry.getBottom() <= 1);
        // Passes if the field is either not shown or fully transparent.
        assertTrue("focus field drawn with alpha " + field.getAlpha(), !field.isShown() || field.getAlpha() == 0f);
        // After the preset tap, the focus must have moved from the custom field to the invisible
        // entry's edit text.
        assertFalse(tip.customTipEntry.editText.hasFocus());
        assertTrue(tip.invisibleEntry.editText.hasFocus());
    }
}
