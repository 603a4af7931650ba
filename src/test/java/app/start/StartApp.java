/*
 * Drives one cold start of the app under Robolectric and reports where it ends. An AppDriver is
 * started before anything else and is handed a launcher-style intent for LaunchActivity. After
 * launch it is asked for a PNG, its fragments and its texts, which the test only prints. Nothing
 * is asserted, so the run fails only when a call throws, and stop sits in finally so it runs after
 * such a failure too.
 */
package app.start;

import android.app.Activity;
import android.content.Intent;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric creates the Application, then LaunchActivity is launched as the launcher does,
 * with the switch that sends it to the stand-in server on this machine; prints the screen reached and saves a PNG.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .putExtra("USE_MOCK_SERVICES", true);
            Activity screen = app.launch(intent, LaunchActivity.class);
            // The relative path resolves against the JVM's working directory.
            File png = app.savePng("target/start-screen.png");
            System.out.println("Screen reached: " + screen.getClass().getName());
            System.out.println("Fragments: " + app.fragments());
            System.out.println("Texts: " + app.texts());
            System.out.println("Saved: " + png.getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
