package app.jobs.more;

import app.checkout.contract.LoginCoordinator;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.popup.Notification;
import org.robolectric.shadows.ShadowProcess;

/** Starts the app for the tests of this package, and logs a customer in. */
final class Launch {

    private Launch() {
    }

    static AppDriver app() throws Exception {
        // A device process has a non-zero id; Robolectric's is 0, which the app reads as "not launched".
        ShadowProcess.setPid(4242);
        return AppDriver.startApp();
    }

    /** Logs the stand-in's customer Dana in through the app's login coordinator, as the login screen does. */
    static void login(AppDriver app) {
        boolean[] ok = {false};
        ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideLoginCoordinatorProvider.get()
                .login("dana@example.com", "Passw0rd!", new LoginCoordinator.LoginCallback() {
                    @Override
                    public void onSuccess(boolean isFromAccountCreation) {
                        ok[0] = true;
                    }

                    @Override
                    public void onFailure(Notification notification) {
                    }
                });
        app.settle();
        if (!ok[0]) {
            throw new AssertionError("login failed");
        }
    }
}
