/*
 * Drives the app under Robolectric with native graphics to check the account's saved-address list
 * and the page a row opens. start gives each test a fresh AppDriver from
 * AccountManagementTest.startApp, and stop ends it. The test signs in, then saveTwoAddresses
 * stores two addresses through the injected coordinator and registers each with the KnownPlaces
 * shadow so later geocoding finds them. Only after that does it open the account overview, the
 * address list and the second row's page. textContrast, public for other tests, measures a button
 * label's colour against the drawn pixels beside it.
 */
package app.jobs.account;

import static app.jobs.checkout.DrawnColours.at;
import static app.jobs.checkout.DrawnColours.contrast;
import static app.jobs.checkout.DrawnColours.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.checkout.contract.AddressPicker;
import app.jobs.checkout.DrawnColours;
import app.jobs.home.NavigationDrawer;
import app.jobs.sites.SiteSearchJobsTest.KnownPlaces;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.DeliveryAddressFragment;
import app.ui.account.ManageAddressFragment;
import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.ui.custom.widget.button.IconButton;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;
import com.unionjoints.engage.R;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The account side's saved-address list (job 62) and the address page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KnownPlaces.class)
public class SavedAddressRowsTest {

    /** Two streets in site 1's delivery zone, and where the device's geocoder finds them. */
    public static final String[] STREETS = {"12 Elm Street", "30 Oak Avenue"};
    /**
     * Latitude and longitude pairs, matched by index with STREETS. saveTwoAddresses walks STREETS
     * and reads POINTS with the same index, so both arrays must keep the same length and order.
     */
    private static final double[][] POINTS = {{40.7300, -73.9870}, {40.7310, -73.9860}};

    /**
     * Assigned in start before every test and stopped in stop after it, so no test sees another's
     * app.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AccountManagementTest.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Saves the signed-in customer's two favourite addresses through the app's address coordinator (as the address
     * page does), kept by the stand-in, and teaches the device's geocoder where they are.
     */
    public static void saveTwoAddresses(AppDriver app) {
        // The cast lets the tests reach the generated component's provider fields directly. It
        // throws ClassCastException if the injector set at app start is any other type.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // Addresses are saved through the same coordinator the app uses, so the save follows the
        // app's own path and storage.
        AddressPicker picker = component.provideSaveCustomerAddressCoordinatorProvider.get();
        for (int i = 0; i < STREETS.length; i++) {
            // Each address gets the point from POINTS at the same index, the flag set to true and
            // the current time in milliseconds.
            CustomerAddress address = new CustomerAddress(new NoloCustomerAddress(STREETS[i], "Springfield", "NY", "10001"),
                    new LatLng(POINTS[i][0], POINTS[i][1]), true, System.currentTimeMillis());
            // The geocoder key is the street, a comma and a space, then the city, state and postal
            // code as the app's own formatter writes them. A lookup of that exact string then
            // finds this place; any other formatting would miss.
            KnownPlaces.places.put(STREETS[i] + ", " + component.provideAddressFormatterProvider.get()
                    .getFormattedCityStateAndPostal(address), KnownPlaces.place(STREETS[i], POINTS[i][0], POINTS[i][1]));
            // Stays null unless the coordinator runs its completion callback, which sets TRUE.
            AtomicReference<Object> done = new AtomicReference<>();
            picker.pickAddress(address, () -> done.set(Boolean.TRUE));
            // Runs the app's pending work so the save, and its callback, can finish before the
            // check below.
            app.settle();
            // Fails at once if a save never completed, rather than letting the test go on with a
            // missing address.
            assertEquals(Boolean.TRUE, done.get());
        }
    }

    /** The button's text against the colour drawn around it, as a reader sees them. */
    public static double textContrast(AppDriver app, IconButton button) {
        // The button is brought into the window first so it is laid out and drawn at its real size
        // before the bitmap is taken.
        app.show(button.container);
        Bitmap screen = DrawnColours.draw(button);
        // Samples the pixel at x 6 and half the container's height, beside the label rather than
        // under its glyphs. For example, a 48 px tall container is read at (6, 24).
        int background = at(screen, button.container, 6, button.container.getHeight() / 2);
        // The text colour comes from the label's current colour, not from pixels, so antialiased
        // glyph edges do not blur the measurement.
        int text = button.label.getCurrentTextColor();
        double ratio = contrast(text, background);
        // Printed so a failing run shows both colours in hex beside the ratio.
        System.out.println("button '" + button.label.getText() + "': " + hex(text) + " on " + hex(background) + ", " + ratio);
        return ratio;
    }

    /**
     * Job 62: on the account's saved-address list, a tap on the second address's row opens
     * that address's page; there the apartment, instructions and name fields have hints and the favourite box a
     * label, and the update button's text contrasts with its colour.
     */
    @Test
    public void savedAddressOpensFromItsRowWithHintsAndAReadableButton() throws Exception {
        // Saved addresses belong to the signed-in customer, so the login must come before
        // saveTwoAddresses.
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        saveTwoAddresses(app);
        // Opens the account section through the navigation drawer, as a user would.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        app.tap(app.fragment(AccountOverviewFragment.class).addressManagementText);
        ManageAddressFragment manage = app.fragment(ManageAddressFragment.class);
        // The message lists the fragments present, so a failure shows where navigation ended up
        // instead.
        assertNotNull(app.fragments().toString(), manage);
        app.savePng("target/screens/account-addresses.png");
        RecyclerView list = manage.rvManageAddress;
        // Exactly the two addresses saved above. Any duplicate save would raise the count.
        assertEquals(2, list.getAdapter().getItemCount());
        // The user scrolls the list to the second row.
        list.scrollToPosition(1);
        // A frame lets the list lay out after the scroll. Without it the holder for position 1 may
        // not exist yet, and the lookup below would give null.
        app.frame();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String line1 = ((TextView) row.findViewById(R.id.view_list_delivery_saved_address_line1_tv)).getText().toString();
        // This check does not fix the list's order, so the row may show either saved street; it
        // only has to be one of the two.
        assertTrue(line1, line1.contains(STREETS[1]) || line1.contains(STREETS[0]));
        app.tap(row.findViewById(R.id.view_list_delivery_saved_address_container_cl));
        DeliveryAddressFragment page = app.fragment(DeliveryAddressFragment.class);
        assertNotNull("reached " + app.current + " " + app.fragments(), page);
        assertNotNull(page.getEditedAddress());
        // The page must edit the address whose row was tapped: its street has to appear in that
        // row's first line.
        assertTrue(line1 + " opened " + page.getEditedAddress().getStreetAddress(), line1.contains(page.getEditedAddress().getStreetAddress()));
        app.savePng("target/screens/account-address-page.png");

        // Expected hints are read from the app's string resources, so a wording change in
        // resources does not break the test.
        String[] hints = {app.current.getString(R.string.DeliveryAddress_Apartment_Hint),
                app.current.getString(R.string.DeliveryAddress_Instructions_Hint),
                app.current.getString(R.string.DeliveryAddress_Favorite_Name_Hint)};
        FloatingEditText[] fields = {page.fetApartmentEntry, page.fetDeliveryInstructions, page.fetFavoriteAddress};
        // Hints are matched to fields by index, so the two arrays must stay in the same order. A
        // missing hint becomes null and fails against the expected text.
        for (int i = 0; i < fields.length; i++) {
            CharSequence hint = fields[i].inputLayout.getHint();
            assertEquals(hints[i], hint == null ? null : hint.toString());
        }
        app.show(page.fetApartmentEntry);
        // Both the field and the checkbox are scrolled into view so they are laid out before their
        // text is read.
        app.show(page.cbFavoriteAddress);
        assertTrue("favourite box label: '" + page.cbFavoriteAddress.getText() + "'", page.cbFavoriteAddress.getText().length() > 0);

        // The update button is the right button of the page's bottom bar.
        double ratio = textContrast(app, page.bbContinueButton.rightButton);
        // 4.5 is the lowest contrast ratio the test accepts for this text.
        assertTrue("update button text contrast " + ratio, ratio >= 4.5);
    }
}
