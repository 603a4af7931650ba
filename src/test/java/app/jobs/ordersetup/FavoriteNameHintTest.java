/*
 * Checks the new-address page's favourite-name field: a logged-in customer picks a typed address,
 * ticks the favourite box, and the name field appears with its hint and takes typed text. The
 * address and device location come from KnownPlaces, a shadow with a fixed set of places filled in
 * before the app starts, and the screen is reached through OrderSetupJobsTest.chooseDelivery.
 */
package app.jobs.ordersetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import app.delivery.address.DeliveryAddressFragment;
import app.jobs.account.AccountManagementTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.jobs.sites.SiteSearchJobsTest.KnownPlaces;
import app.start.AppDriver;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The order flow's new-address page: the favourite name field's hint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteNameHintTest {

    /**
     * Null until the test starts the app, which is why stop() checks it.
     */
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 15: a signed-in customer chooses delivery on Home's site card and picks a typed address; ticking "save as a
     * favourite" shows the name field, with its hint.
     */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void favouriteNameFieldHasItsHint() throws Exception {
        // The device's own address and the one typed address the search can find, both filled in
        // before the app starts.
        KnownPlaces.atDevice = KnownPlaces.place("100 Main Street", 40.7128, -74.0060);
        KnownPlaces.places.put("25 River Road", KnownPlaces.place("25 River Road", 40.7306, -73.9866));
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        // Touch mode as on a device, so focus behaves as it does after a finger tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // Relaunching after login draws Home for the signed-in customer, whose site card offers
        // delivery.
        app.launchApp();
        DeliveryAddressFragment screen = OrderSetupJobsTest.chooseDelivery(app);

        EditText input = screen.addressSearchInput.getAddressInput();
        // The field takes focus before typing, so the search reacts to the text.
        input.requestFocus();
        app.type(input, "25 River Road");
        app.settle();
        // The single matching result is the first row of the result list.
        app.tap(screen.lvAddressSearchResults.getChildAt(0));
        app.tap(screen.cbFavoriteAddress);
        assertTrue("favourite box not ticked", screen.cbFavoriteAddress.isChecked());
        app.show(screen.fetFavoriteAddress);
        app.savePng("target/screens/delivery-address-favourite-name.png");
        CharSequence hint = screen.fetFavoriteAddress.inputLayout.getHint();
        // The hint is compared as a String; a missing hint becomes null and fails against the
        // resource text.
        assertEquals(app.current.getString(R.string.DeliveryAddress_Favorite_Name_Hint), hint == null ? null : hint.toString());
        app.type(screen.fetFavoriteAddress, "Home");
        // The name field keeps exactly the typed text.
        assertEquals("Home", screen.fetFavoriteAddress.getText());
    }
}
