/*
 * Checks a cold start end to end: the launcher intent runs LaunchActivity against the stub server,
 * and the app must settle on HomeActivity or InformationActivity with company settings taken from
 * the server.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.info.InformationActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, cold start: the launch taskers run against the stand-in server and the app goes on to Home or the tour. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    private AppDriver app;

    /**
     * A new server is started for each test and stopped after it, so every test starts from the
     * same data file.
     */
    @Before
    public void startServer() throws Exception {
        app = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void launchLoadsFromTheServerAndOpensHomeOrTheTour() {
        // This intent is built the same way as AppDriver.launcherIntent: the launcher's action and
        // category, plus the extra set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("USE_MOCK_SERVICES", true);
        Activity screen = app.launch(intent, LaunchActivity.class);
        assertTrue("reached " + screen, screen instanceof HomeActivity || screen instanceof InformationActivity);
        // The company settings came from the stand-in server (the app's fallback is its own resource text).
        ISettingsButler settings = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSettingsButlerProvider.get();
        // The code is lower-cased before comparing, so only its letters must match the server
        // data, not their case.
        assertEquals("demo", settings.getLoyaltyCompanyCode().toLowerCase());
    }
}
