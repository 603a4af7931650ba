package app.jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import app.order.cancel.OrderDetailsFragment;
import android.view.View;
import app.intro.tour.IntroInfoPageFragment;
import app.intro.tour.IntroScreensFragment;
import app.permission.priming.PermissionPrimingDialog;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.info.InformationActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import com.norsarel.ao.core.ui.update.ForceUpdateActivity;
import com.norsarel.ao.core.ui.update.RecommendUpdateActivity;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Section 1A, start-up: what the launch screen does before it settles on Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Job 3: a company minimum app version above the installed one opens the forced update, whose button opens the store. */
    @Test
    public void aRequiredUpdateOpensTheForcedUpdateScreenAndItsButtonTheStore() throws Exception {
        app = AppDriver.startServer();
        app.server.state().setSetting("AndroidAppVersionMinimum", "1");

        Activity screen = app.launch(launcher(), LaunchActivity.class);

        assertTrue("reached " + screen, screen instanceof ForceUpdateActivity);
        ((ForceUpdateActivity) screen).updateButton.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), store.getData().toString());
    }

    /**
     * Job 5: with notifications off the launch screen primes for them and waits; "not now" with "never ask again"
     * lets the launch go on to Home and keeps the priming from showing again.
     */
    @Test
    public void notificationPrimingHoldsTheLaunchUntilTheUserAnswers() throws Exception {
        app = AppDriver.startServer();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);

        Activity screen = app.launch(launcher(), LaunchActivity.class);

        assertTrue("reached " + screen, screen instanceof LaunchActivity);
        PermissionPrimingDialog priming = ((LaunchActivity) screen).permissionPrimingDialog;
        assertEquals(Collections.singletonList(0), priming.primingTypes);
        priming.dontAskAgainCheckBox.setChecked(true);
        priming.getDialog().findViewById(R.id.frag_permission_priming_decline_btn).performClick();
        screen = app.settle();

        assertTrue("reached " + screen, screen instanceof HomeActivity);
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        PrimingButler primingButler = component.providePrimingButlerProvider.get();
        assertTrue(!((PrimingButler.PrimingState) primingButler.state).getShouldShowNotificationPermissionDialog());
    }

    /**
     * The launcher's intent, with the switch that points the clients at the stand-in this test started (the app
     * reads its server setting when the Application is created, before the test starts the server).
     */
    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("USE_MOCK_SERVICES", true);
    }
}
