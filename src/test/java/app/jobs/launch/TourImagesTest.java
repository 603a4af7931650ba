package app.jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;
import app.intro.tour.IntroInfoPageFragment;
import app.intro.tour.IntroScreensFragment;
import app.jobs.checkout.DrawnColours;
import app.start.AppDriver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 51 item 3, job 4: each tour page shows its image, loaded by name from the CDN (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourImagesTest {

    /** The colour of the stand-in's placeholder image (stubs/server/placeholder.png). */
    private static final String PLACEHOLDER = "#8AA4C8";

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void eachTourPageShowsItsImage() throws Exception {
        app = AppDriver.startServer();
        app.server.state().setSetting("MobileIntroScreenCount", "2");
        app.launchApp();
        IntroScreensFragment tour = app.fragment(IntroScreensFragment.class);
        assertNotNull(app.fragments().toString(), tour);
        for (int position = 0; position < 2; position++) {
            tour.viewPager.setCurrentItem(position, false);
            app.settle();
            IntroInfoPageFragment page = null;
            for (Fragment f : tour.getChildFragmentManager().getFragments()) {
                if (f.isResumed() && ((IntroInfoPageFragment) f).position == position) {
                    page = (IntroInfoPageFragment) f;
                }
            }
            assertNotNull(page);
            assertTrue(app.server.requests().toString(), app.server.requests().contains("GET tutorial_" + (position + 1) + "_xxhdpi.png"));
            app.show(page.pageImageView);
            app.savePng("target/issue51/tour-page-" + (position + 1) + ".png");
            assertNotNull("no image on page " + (position + 1), page.pageImageView.getDrawable());
            Bitmap screen = DrawnColours.draw(page.pageImageView);
            assertEquals(PLACEHOLDER, DrawnColours.hex(DrawnColours.at(screen, page.pageImageView,
                    page.pageImageView.getWidth() / 2, page.pageImageView.getHeight() / 2)));
        }
    }
}
