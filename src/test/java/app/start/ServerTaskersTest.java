/*
 * Drives the app's own taskers, taken from the Application's Dagger component, against a
 * StubServer that is started once for the class and loaded from the same JSON file the assertions
 * read. The class setup publishes the server's URL as a system property before any test runs, and
 * the teardown stops the server and clears that property. The single test goes through launch
 * (base URI, settings, API setup, CDN URL), then a site and its menu, then the pricing of a
 * two-line order. Each step passes a callback that fills an AtomicReference, and await polls it
 * while it idles the main looper. Expected names, prices and the tax rate come from the JSON, so
 * the test follows edits to the data file.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.checkin.payment.MenuLoadTasker;
import app.config.AppConfiguration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsarel.ao.core.app.api.ApiSetup;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.StubServer;

/**
 * Goes through the app's own taskers, as the Application's Dagger component joins them, against the stand-in
 * server on this machine: company settings, a site's menu, and an order's tax and total.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTaskersTest {

    /**
     * A relative path, resolved against the working directory; the server and the test's own parse
     * both read this file.
     */
    private static final Path DATA = Paths.get("stubs/server/data.json");
    private static StubServer server;

    /** Runs before Robolectric creates the Application, so its clients are built against the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startNew(DATA, 0);
        // The URL is read back from the running server rather than built from a port, so the 0
        // passed above needs no matching value here.
        System.setProperty(AppConfiguration.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // System properties are JVM-wide, so without this a later test class in the same JVM could
        // build its clients against the stopped server.
        System.clearProperty(AppConfiguration.SERVER_URL_PROPERTY);
    }

    @Test
    public void settingsMenuAndTotalComeFromTheServer() throws Exception {
        // Every expected value below is read from this parsed copy of the server's data.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA), "UTF-8")).getAsJsonObject();
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        // Launch order: base URI, then company settings, then the clients rebuilt from them.
        AtomicReference<Object> baseUri = new AtomicReference<>();
        // The callback is a Kotlin function type and must return Unit; Boolean.TRUE is only a
        // marker that ends the wait in await.
        component.provideGetBaseUriCallTaskerProvider.get().getBaseUriCall(() -> {
            baseUri.set(Boolean.TRUE);
            return Unit.INSTANCE;
        });
        await(baseUri);

        AtomicReference<Object> settings = new AtomicReference<>();
        component.provideLoadSettingsTaskerProvider.get().forceReloadSettings(new ILoadSettingsTasker.LoadSettingsCallback() {
            @Override
            public void onSuccess(SettingsSet settingsSet) {
                settings.set(settingsSet);
            }

            @Override
            public void onFailure() {
                // Any non-null value ends the wait in await, so a failure stops the polling at
                // once and the assertion message shows the string instead of timing out.
                settings.set("settings failed");
            }
        });
        assertTrue("settings: " + await(settings), settings.get() instanceof SettingsSet);
        new ApiSetup().setupApis(RuntimeEnvironment.getApplication());
        // The CDN step tells any implementation of its callback interface, not only the launch screen's.
        AtomicReference<Object> cdnUrl = new AtomicReference<>();
        component.provideGetCdnUrlTaskerProvider.get().getCdnUrl(() -> cdnUrl.set(Boolean.TRUE));
        assertEquals(Boolean.TRUE, await(cdnUrl));
        ISettingsButler settingsButler = component.provideSettingsButlerProvider.get();
        List<Integer> loadValues = new ArrayList<>();
        // The setting is one comma-separated string, and each piece is trimmed and parsed, so "10,
        // 25" becomes [10, 25]; a piece that is empty or not a number throws NumberFormatException
        // and fails the test.
        for (String v : data.getAsJsonObject("settings").get("MobileGiftCardLoadValuesList").getAsString().split(",")) {
            loadValues.add(Integer.parseInt(v.trim()));
        }
        assertEquals(loadValues, settingsButler.getMobileGiftCardLoadValuesList());

        // A site, then its menu through MenuLoadTasker into MenuButler.
        JsonObject siteData = data.getAsJsonArray("sites").get(0).getAsJsonObject();
        // The test uses the first site in the data and that site's first menu id.
        int siteId = siteData.get("SiteId").getAsInt();
        int menuId = siteData.getAsJsonArray("menuIds").get(0).getAsInt();
        AtomicReference<Object> siteResult = new AtomicReference<>();
        component.provideLoadSitesTaskerProvider.get().loadSite(siteId, new ILoadSitesTasker.OnSiteLoadedCallback() {
            @Override
            public void onLoadSucceeded(NoloSiteResult site) {
                siteResult.set(site);
            }

            @Override
            public void onLoadFailed(Notification notification) {
                siteResult.set("site failed");
            }
        });
        assertTrue("site: " + await(siteResult), siteResult.get() instanceof NoloSiteResult);
        NoloSite site = ((NoloSiteResult) siteResult.get()).site;
        assertEquals(siteId, site.getId());

        MenuLoadTasker menuLoadTasker = component.provideLoadMenuDataCoordinatorProvider.get();
        AtomicReference<Object> menu = new AtomicReference<>();
        // Only the items argument is kept; the check on the menu butler below relies on the tasker
        // having stored the loaded items there.
        menuLoadTasker.loadMenu(site, menuId, System.currentTimeMillis(), 1, (menus, subMenus, items, combos) -> {
            menu.set(items);
            return Unit.INSTANCE;
        }, notification -> {
            menu.set("menu failed");
            return Unit.INSTANCE;
        });
        assertTrue("menu: " + await(menu), menu.get() instanceof List);
        JsonObject burger = data.getAsJsonObject("menu").getAsJsonArray("MenuItems").get(0).getAsJsonObject();
        IMenuButler menuButler = component.provideMenuButlerProvider.get();
        assertNotNull(menuButler.getMenuItem(burger.get("MenuItemId").getAsInt()));
        assertEquals(burger.get("DisplayName").getAsString(),
                menuButler.getMenuItem(burger.get("MenuItemId").getAsInt()).getDisplayName());

        // An order of known items: the server's total is price x quantity plus tax at the company rate.
        int[][] cart = {{11, 101, 2}, {31, 301, 3}};
        List<NoloCttLineItem> lines = new ArrayList<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (int[] line : cart) {
            // Each cart row is passed whole to the line item, and the line number is lines.size()
            // + 1, so the lines are numbered 1 and 2; row[1] is looked up as the sales item id and
            // row[2] is the quantity, so item 101 at price p and quantity 2 adds 2p to the
            // subtotal.
            lines.add(new NoloCttLineItem(lines.size() + 1, line[0], line[1], line[2], null, null, new ArrayList<>()));
            subtotal = subtotal.add(price(data, line[1]).multiply(BigDecimal.valueOf(line[2])));
        }
        // The tax is the subtotal times the company rate, rounded half-up to cents: 10.10 at
        // 0.0875 is 0.88375, which gives 0.88.
        BigDecimal tax = subtotal.multiply(new BigDecimal(data.getAsJsonObject("company").get("taxRate").getAsString()))
                .setScale(2, RoundingMode.HALF_UP);
        Calendar promise = Calendar.getInstance();
        // Calendar.HOUR adds one hour to the current time to give the promise time.
        promise.add(Calendar.HOUR, 1);
        NoloCttOrder order = new NoloCttOrder(0, siteId, site.getDesignId(), menuId, null, null, 1, promise, true,
                lines, new ArrayList<>(), null, null, null);

        AtomicReference<Object> total = new AtomicReference<>();
        // Three of the four outcomes store a descriptive string, so await returns at once and the
        // failed assertion names the path that was taken.
        component.provideCalculateTaxAndTotalTaskerProvider.get().calculateTaxAndTotal(order,
                new ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback() {
                    @Override
                    public void onNotify(Notification notification, boolean closeScreen) {
                        total.set("notified: " + notification);
                    }

                    @Override
                    public void onFailure() {
                        total.set("total failed");
                    }

                    @Override
                    public void onSuccess(UnplacedOrder unplacedOrder) {
                        total.set(unplacedOrder);
                    }

                    @Override
                    public void onOrderAlreadyPlaced() {
                        total.set("already placed");
                    }
                });
        assertTrue("total: " + await(total), total.get() instanceof UnplacedOrder);
        UnplacedOrder unplaced = (UnplacedOrder) total.get();
        // compareTo is used because BigDecimal.equals also compares scale, and 1.75 and 1.750
        // would not be equal under it.
        assertEquals(0, tax.compareTo(unplaced.getTax()));
        assertEquals(subtotal.add(tax) + " vs " + unplaced.getTotal(), 0, subtotal.add(tax).compareTo(unplaced.getTotal()));
    }

    private static BigDecimal price(JsonObject data, int salesItemId) {
        // A linear scan of the SalesItems array; an id that is absent fails the test with an
        // AssertionError that names the id and the data file.
        for (JsonElement e : data.getAsJsonObject("menu").getAsJsonArray("SalesItems")) {
            if (e.getAsJsonObject().get("SalesItemId").getAsInt() == salesItemId) {
                return new BigDecimal(e.getAsJsonObject().get("Price").getAsString());
            }
        }
        throw new AssertionError("no sales item " + salesItemId + " in " + DATA);
    }

    /** Runs the paused main looper while OkHttp answers, until the tasker's callback has fired (15 s at most). */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // The callbacks arrive as tasks posted to the main looper, so each pass runs what is
        // queued and then sleeps 20 ms to let the network threads progress; if the deadline
        // passes, null is returned and the caller's message shows it.
        long deadline = System.currentTimeMillis() + 15_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (result.get() == null) {
                Thread.sleep(20);
            }
        }
        // This last idle runs any main-looper tasks queued together with or after the callback,
        // whether the loop ended on a result or on the deadline.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }
}
