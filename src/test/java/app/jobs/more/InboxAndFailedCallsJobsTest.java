/*
 * Covers two screens reached from the navigation drawer that need special start-up: the message
 * inbox needs Urban Airship running, and the failed-call list needs a development build. There is
 * no setup method; each test builds its own AppDriver. One does so by starting the server, seeding
 * settings and launching, the others by setting the dev-build property before Launch.app. stop
 * clears that property and stops the app, so a dev build never carries into the next test. push
 * feeds messages through the app's Firebase service, openFailedCalls walks the drawer to the list,
 * and texts gathers a row's text for matching.
 */
package app.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import app.config.AppConfiguration;
import app.devsettings.DevSettingsFragment;
import app.devsettings.FailedApiCallDetailFragment;
import app.devsettings.FailedApiCallsFragment;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.binding.FailedApiCallDetailBindingBase;
import app.ui.binding.FailedApiCallsBindingBase;
import app.ui.messagedetail.MessageDetailFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.norsarel.ao.core.control.message.push.FcmMessagingService;
import com.norsarel.ao.core.ui.messages.MessagesActivity;
import com.unionjoints.engage.R;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.MessageCenterActivity;
import com.urbanairship.messagecenter.MessageCenterFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 77 and 81: the message inbox with Urban Airship on, and the developer tools' failed API calls. */
@RunWith(RobolectricTestRunner.class)
public class InboxAndFailedCallsJobsTest {

    /**
     * Assigned inside each test instead of a setup method, because each test needs different state
     * in place before the app starts.
     */
    private AppDriver app;

    @After
    public void stop() {
        // Cleared before stopping, so the property is reset even if stop throws.
        System.clearProperty(AppConfiguration.DEV_BUILD_PROPERTY);
        app.stop();
    }

    /**
     * Job 77: with the company's push keys set, the launch takes Airship off; two inbox messages pushed to the
     * device are listed, and tapping one opens it on the message detail page, marked read.
     */
    @Test
    public void inboxListsPushedMessagesAndOpensOne() throws Exception {
        // The same non-zero pid that Launch.app sets, set here because this test starts the server
        // and the app itself.
        ShadowProcess.setPid(4242);
        app = AppDriver.startServer();
        // The settings are placed in the server state before launchApp, so the launch reads them.
        app.server.state().setEncryptedSetting("FirebasePushSenderId", "100000000001");
        app.server.state().setEncryptedSetting("UrbanAirshipAppKey", "placeholder-airship-app-key");
        app.server.state().setEncryptedSetting("UrbanAirshipSecretKey", "placeholder-airship-app-secret");
        app.launchApp();
        // Airship must have taken off during the launch; the inbox steps below depend on it.
        assertTrue(UAirship.isFlying());

        push("msg-1", "Welcome to the app");
        push("msg-2", "Half-price soup today");
        NavigationDrawer.pick(app, NavEvent.ROOT_MESSAGE_CENTER_SELECTED);
        assertTrue(String.valueOf(app.current), app.current instanceof MessageCenterActivity);
        ListView inbox = (ListView) app.fragment(MessageCenterFragment.class).getView();
        assertEquals(2, inbox.getCount());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Welcome to the app", "Half-price soup today")));

        // The list order is not assumed: the row for the second message is 0 if item 0 equals its
        // title, otherwise 1.
        int row = inbox.getAdapter().getItem(0).equals("Half-price soup today") ? 0 : 1;
        app.tap(inbox.getChildAt(row));

        assertTrue(String.valueOf(app.current), app.current instanceof MessagesActivity);
        MessageDetailFragment detail = app.fragment(MessageDetailFragment.class);
        assertNotNull(app.fragments().toString(), detail);
        assertEquals("Half-price soup today", detail.getFragmentLabel());
        assertTrue(app.texts().toString(), app.texts().contains("Half-price soup today"));
        // Only the opened message is read and the other stays unread, which shows the tap marked
        // one message and not the whole inbox.
        assertTrue(UAirship.shared().getInbox().getMessage("msg-2").isRead());
        assertFalse(UAirship.shared().getInbox().getMessage("msg-1").isRead());
    }

    /**
     * Job 81: in a development build a failed call (a login with a wrong password) is recorded; the developer
     * tools list it, and tapping it shows its detail.
     */
    @Test
    public void aFailedLoginIsListedAndOpens() throws Exception {
        System.setProperty(AppConfiguration.DEV_BUILD_PROPERTY, "true");
        app = Launch.app();
        // The wrong password makes logIn return false, and in a development build that failed call
        // is recorded.
        assertFalse(app.logIn("dana@example.com", "not-her-password"));

        FailedApiCallsBindingBase list = openFailedCalls();
        // The positive instruction text is expected when calls are listed, and the negative one,
        // checked in the next test, when none are.
        assertEquals(app.current.getString(R.string.dev_failed_api_calls_instruction_positive), list.instructionText.getText().toString());
        ListView calls = list.callsList;
        int row = -1;
        // Scans only the rows currently laid out as children and stops at the first whose text
        // contains the login path; row stays -1 if none matches.
        for (int i = 0; i < calls.getChildCount() && row < 0; i++) {
            if (texts(calls.getChildAt(i)).contains("v1/Authenticate")) {
                row = i;
            }
        }
        assertTrue("no failed login in " + app.texts(), row >= 0);
        app.tap(calls.getChildAt(row));

        FailedApiCallDetailFragment detail = app.fragment(FailedApiCallDetailFragment.class);
        assertNotNull(app.fragments().toString(), detail);
        FailedApiCallDetailBindingBase shown = detail.fragBinding;
        // Status, method and response body must be those of the refused login.
        assertEquals("401", shown.fragDevFailedApiCallDetailStatusTv.getText().toString());
        assertEquals("POST", shown.fragDevFailedApiCallDetailMethodTv.getText().toString());
        assertTrue(shown.fragDevFailedApiCallDetailResponseBodyTv.getText().toString().contains("The email or password is incorrect"));
    }

    /** Job 81: in a development build with no failed call recorded, the list shows its own instruction for that case. */
    @Test
    public void noFailedCallsShowsItsInstruction() throws Exception {
        System.setProperty(AppConfiguration.DEV_BUILD_PROPERTY, "true");
        app = Launch.app();
        FailedApiCallsBindingBase list = openFailedCalls();
        assertEquals(app.current.getString(R.string.dev_failed_api_calls_instruction_negative), list.instructionText.getText().toString());
        // getCount reads the adapter, so zero means no call was recorded at all, not just that
        // none is laid out.
        assertEquals(0, list.callsList.getCount());
    }

    /** Opens the developer tools from the drawer's row, then their failed-calls button. */
    private FailedApiCallsBindingBase openFailedCalls() {
        // Each assertion message lists the fragments present, in case either page fails to open.
        NavigationDrawer.pick(app, NavEvent.ROOT_DEV_SETTINGS_SELECTED);
        DevSettingsFragment dev = app.fragment(DevSettingsFragment.class);
        assertNotNull(app.fragments().toString(), dev);
        app.tap(dev.getView().findViewById(R.id.frag_dev_settings_failed_calls));
        FailedApiCallsFragment page = app.fragment(FailedApiCallsFragment.class);
        assertNotNull(app.fragments().toString(), page);
        return page.fragBinding;
    }

    /** Hands the app's push service a message-center push, as Firebase delivers one. */
    private static void push(String messageId, String title) {
        // A new service instance handles each push; the id, title and alert keys make it an
        // Airship message-center push with the given id and title.
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com")
                        .addData("_uamid", messageId)
                        .addData("com.urbanairship.title", title)
                        .addData("com.urbanairship.push.ALERT", title)
                        .build());
    }


    /**
     * Collects, depth first, the text of every TextView in the view's tree, one per line; a tree
     * with no TextView gives an empty string.
     */
    private static String texts(View row) {
        StringBuilder out = new StringBuilder();
        if (row instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) row).getText()).append('\n');
        }
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) row).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
