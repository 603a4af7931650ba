/*
 * Gives this package's tests one way to start the app, setting a non-zero process id before
 * AppDriver starts it. It also gives one way to log the test customer in, failing the test at once
 * if the login is refused.
 */
package app.jobs.more;

import app.start.AppDriver;
import org.robolectric.shadows.ShadowProcess;

/** Starts the app for the tests of this package, and logs a customer in. */
final class Launch {

    /**
     * Never instantiated; the class holds only static helpers.
     */
    private Launch() {
    }

    static AppDriver app() throws Exception {
        // A device process has a non-zero id; Robolectric's is 0, which the app reads as "not launched".
        ShadowProcess.setPid(4242);
        return AppDriver.startApp();
    }

    /** Logs the stand-in's customer Dana in through the app's login coordinator, as the login screen does. */
    static void login(AppDriver app) {
        // A refused login throws AssertionError here, so callers never carry on logged out.
        if (!app.logIn("dana@example.com", "Passw0rd!")) {
            throw new AssertionError("login failed");
        }
    }
}
