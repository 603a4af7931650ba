/*
 * Opens the remaining secondary screens from a launched app and checks what each one shows or
 * sends. Some tests fire a navigation event straight at app.navigate, and others go through the
 * drawer with NavigationDrawer.pick. Outcomes are read from the current activity, its fragments,
 * the test server's recorded requests, or the shadows of views. Every test starts from Launch.app;
 * those needing a development build or particular server settings set them and then call launchApp
 * again so the launch sees them. stop clears the dev-build property for the next test.
 */
package app.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.config.AppConfiguration;
import app.devsettings.CustomFontsFragment;
import app.devsettings.DevSettingsFragment;
import app.dynamicurl.DynamicUrlFragment;
import app.jobs.home.NavigationDrawer;
import app.jobs.menu.MenuFlow;
import app.menu.secret.MainMenuFragment2;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.twitter.CompanyTweetsFragment;
import com.norsarel.ao.core.ui.devsettings.DevSettingsActivity;
import com.norsarel.ao.core.ui.messages.MessagesActivity;
import com.norsarel.ao.core.ui.twitter.TwitterActivity;
import com.norsarel.ao.core.ui.webview.DynamicUrlActivity;
import com.urbanairship.messagecenter.MessageCenterFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.settings.Setting;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;
import java.util.Collections;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sections N, P, Q and R: messages, the Twitter feed, dev settings and the dynamic URL page. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = Launch.app();
    }

    @After
    public void stop() {
        System.clearProperty(AppConfiguration.DEV_BUILD_PROPERTY);
        app.stop();
    }

    /**
     * Counts exact matches of the request line in the recorded list, so repeated requests add up
     * and requests with other text are not counted.
     */
    private int count(String request) {
        return Collections.frequency(app.server.requests(), request);
    }

    /**
     * Job 77: the message inbox event opens MessagesActivity with Urban Airship off. It is fired directly: the drawer
     * lists the inbox only with Airship on (InboxAndFailedCallsJobsTest) or a Braze key, which no configuration has.
     */
    @Test
    public void messageInbox() {
        app.navigate(NavEvent.ROOT_MESSAGE_CENTER_SELECTED, null);
        assertTrue(String.valueOf(app.current), app.current instanceof MessagesActivity);
        assertNotNull(app.fragments().toString(), app.fragment(MessageCenterFragment.class));
    }

    /** Job 80: "show all tweets" opens the company tweets screen. */
    @Test
    public void companyTweets() {
        app.navigate(NavEvent.SHOW_ALL_TWEETS_BUTTON_PRESSED, null);
        assertTrue(String.valueOf(app.current), app.current instanceof TwitterActivity);
        assertNotNull(app.fragments().toString(), app.fragment(CompanyTweetsFragment.class));
    }

    /** Job 81: in a development build, dev settings open from the drawer; clearing the caches reloads the available files. */
    @Test
    public void devSettings() {
        System.setProperty(AppConfiguration.DEV_BUILD_PROPERTY, "true");
        // launchApp runs again after the property is set, because the app started in start read it
        // while it was unset.
        app.launchApp();
        NavigationDrawer.pick(app, NavEvent.ROOT_DEV_SETTINGS_SELECTED);
        assertTrue(String.valueOf(app.current), app.current instanceof DevSettingsActivity);
        DevSettingsFragment dev = app.fragment(DevSettingsFragment.class);
        assertNotNull(app.fragments().toString(), dev);
        // Count taken before the tap: the request may already have been made during launch, so
        // only an increase shows the cache clear caused a reload.
        int reloads = count("GET Content/AvailableFiles");
        ButtonBlock clearCache = dev.getView().findViewById(R.id.frag_dev_settings_clear_cache);
        // The tap goes to the container of the ButtonBlock's right button.
        app.tap(clearCache.rightButton.container);
        assertTrue(app.server.requests().toString(), count("GET Content/AvailableFiles") > reloads);
    }

    /** Job 81: a title font chosen on the custom fonts screen is the typeface of the menu's toolbar title. */
    @Test
    public void customTitleFont() {
        System.setProperty(AppConfiguration.DEV_BUILD_PROPERTY, "true");
        app.launchApp();
        NavigationDrawer.pick(app, NavEvent.ROOT_DEV_SETTINGS_SELECTED);
        app.tap(app.fragment(DevSettingsFragment.class).getView().findViewById(R.id.frag_dev_settings_custom_fonts));
        View fonts = app.fragment(CustomFontsFragment.class).getView();
        // The font is chosen and then applied; the menu opened afterwards must use it for its
        // toolbar title.
        app.tap(fonts.findViewById(R.id.frag_dev_settings_title_font_type_3));
        app.tap(fonts.findViewById(R.id.apply_button));
        MenuFlow.openMenu(app);
        TextView title = app.fragment(MainMenuFragment2.class).getView().findViewById(R.id.tv_toolbar_title);
        // The typeface's shadow reports the font family it was built from.
        assertEquals("DejaVuSerif.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
    }

    /**
     * Job 82: a dynamic URL (a setting, shown in the time zones that remote config names) opens from its drawer row,
     * for a logged-in customer, in the dynamic URL web view.
     */
    @Test
    public void dynamicUrl() {
        app.server.state().setSetting("MobileDynamicUrl1", "https://promo.example/offer");
        // The remote default is a JSON array holding only the test machine's default zone, so the
        // URL is offered wherever the test runs; it is set before the launch reads it.
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.<String, Object>singletonMap("dynamicUrlTimeZones", "[\"" + TimeZone.getDefault().getID() + "\"]"));
        app.launchApp();
        // Login comes after the launch, because the row is shown only to a logged-in customer.
        Launch.login(app);
        NavigationDrawer.pick(app, NavEvent.ROOT_DYNAMIC_URL_SELECTED);
        assertTrue(String.valueOf(app.current), app.current instanceof DynamicUrlActivity);
        DynamicUrlFragment page = app.fragment(DynamicUrlFragment.class);
        assertNotNull(app.fragments().toString(), page);
        WebView web = page.getView().findViewById(R.id.frag_dynamic_url_webView);
        // The web view's shadow gives the last URL it loaded; startsWith lets the app add to the
        // end of the configured URL.
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.startsWith("https://promo.example/offer"));
    }

    /** Job 82 with the remote time-zone list present but empty: the drawer opens, with no dynamic URL row. */
    @Test
    public void dynamicUrlWithAnEmptyTimeZoneList() {
        app.server.state().setSetting("MobileDynamicUrl1", "https://promo.example/offer");
        // An empty string rather than an empty array, to check that this value still lets the
        // drawer open.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("dynamicUrlTimeZones", ""));
        app.launchApp();
        Launch.login(app);
        // NavigationDrawer.open must return normally, and none of its menu rows may target the
        // dynamic URL event.
        assertTrue(NavigationDrawer.open(app).menuItems.stream().noneMatch(row -> row.target == NavEvent.ROOT_DYNAMIC_URL_SELECTED));
    }
}
