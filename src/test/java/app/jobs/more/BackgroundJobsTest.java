/*
 * Drives the app's services, receivers and deep-link entry the way the system would. Services are
 * created with Robolectric and their callbacks called directly. Results are read from shadows of
 * the job scheduler, the notification manager and the started-service queue, from the app's
 * dependency graph, or from the requests recorded by the test server behind AppDriver. Each test
 * gets a fresh app from Launch.app and stops it afterwards, and some log in first because check
 * lookup and device registration follow a login. component returns the same injector the app uses,
 * so values set or read through its providers are the app's own state.
 */
package app.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.google.firebase.messaging.RemoteMessage;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.message.push.FcmMessagingService;
import com.norsarel.ao.core.control.message.push.PushRegistrationService;
import com.norsarel.ao.core.control.tasker.order.service.impl.TableServiceCacheService;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Section 2: the app's services and receivers, started the way the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = Launch.app();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Casts the app's injector to the generated component so tests can use its provider fields
     * directly; the cast fails if the injector is of another class.
     */
    private static DaggerEngageComponent component() {
        return (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    /** TableServiceCacheService: a looked-up check schedules it for later; when it runs, the cached check is forgotten. */
    @Test
    public void tableServiceCacheServiceClearsTheCheck() {
        Launch.login(app);
        TableServiceJobsTest.submitCode(app, "1234");
        ITableServiceButler butler = component().provideTableServiceButlerProvider.get();
        // The butler now holds the code just submitted, which is the state the cache service must
        // later clear.
        assertEquals("1234", butler.getCheckCode());
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Exactly one pending job is expected, and it must be the cache service.
        assertEquals(1, jobs.size());
        assertEquals(TableServiceCacheService.class.getName(), jobs.get(0).getService().getClassName());
        // Runs the job at once instead of waiting for the scheduler, passing null job parameters.
        Robolectric.setupService(TableServiceCacheService.class).onStartJob(null);
        assertNull(butler.getCheckCode());
    }

    /** FcmMessagingService: a push with a message posts an order-status notification that opens the app. */
    @Test
    public void pushMessageShowsANotification() {
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // Only the "message" data key is set, and its value must come back as the notification's
        // content text.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Your order is ready").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Order Status Channel", posted.get(0).getChannelId());
        assertEquals("Your order is ready", shadowOf(posted.get(0)).getContentText());
        // getSavedIntent unwraps the PendingIntent into the intent it would fire, so its target
        // can be checked without sending it.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** FcmMessagingService: a new push token drops the stored one and starts the device registration. */
    @Test
    public void newPushTokenStartsTheRegistration() {
        // A token is stored first, so the test can see onNewToken clear it rather than find it
        // already null.
        component().provideDeviceButlerProvider.get().setFcmId("token-0");
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        service.onNewToken("token-1");
        assertNull(component().provideDeviceButlerProvider.get().getFcmId());
        // getNextStartedService takes the oldest intent this service started.
        Intent started = shadowOf(service).getNextStartedService();
        assertEquals(PushRegistrationService.class.getName(), started.getComponent().getClassName());
    }

    /**
     * PushRegistrationService: started after login, it sends the device to the server. The device holds a token from
     * an earlier run; fetching a new one needs Google's servers, which this host has not.
     */
    @Test
    public void loginRegistersTheDevice() {
        component().provideDeviceButlerProvider.get().setFcmId("token-1");
        Launch.login(app);
        // Read from the application's shadow, because the registration is started by the login
        // flow and not by a service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushRegistrationService.class.getName(), started.getComponent().getClassName());
        // Index of the last registration request before the service runs, or -1 if there was none,
        // so that any later request passes the check below.
        int before = app.server.requests().lastIndexOf("POST v1/Devices");
        // The intent service is built with the intent that was started, and onHandleIntent is
        // called directly on the test thread; settle runs before the requests are read.
        Robolectric.buildIntentService(PushRegistrationService.class, started).create().get().onHandleIntent(started);
        app.settle();
        // A larger last index shows a new POST was added after the service ran, even if an earlier
        // registration had already sent one.
        assertTrue(app.server.requests().toString(), app.server.requests().lastIndexOf("POST v1/Devices") > before);
    }

    /** Deep links: a link to the site search, opened while the app runs, goes through DeepLinkHandler to the site search. */
    @Test
    public void deepLinkToTheSiteSearch() {
        // setClass sends the view intent straight to DeepLinkActivity instead of resolving it
        // through intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://order.example/app/sites"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
        app.launch(link, DeepLinkActivity.class);
        assertTrue(String.valueOf(app.current), app.current instanceof SitesActivity);
        assertNotNull(app.fragments().toString(), app.fragment(SiteSearchFragment.class));
    }

    /** Deep links: a login link leads nowhere for a customer who is already logged in. */
    @Test
    public void deepLinkToLoginWhenLoggedIn() {
        Launch.login(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://order.example/app/login"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
        app.launch(link, DeepLinkActivity.class);
        // The deep-link activity, still current and finishing, shows it opened nothing else for a
        // logged-in customer.
        assertTrue(String.valueOf(app.current), app.current instanceof DeepLinkActivity && app.current.isFinishing());
    }
}
