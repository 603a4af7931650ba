/*
 * Provides the shared launch, login and server-query helpers for the account tests, and drives the
 * account screens: log out, overview, editing details, addresses, cards and notification settings.
 * Every test launches a fresh app in start and keeps its Dagger component, so it can read the
 * app's butlers and managers directly. Tests that need server settings before launch stop that
 * app, start a new server, set the settings and launch again. Outcomes are checked on screen and
 * by fetching the customer by ID from the server.
 */
package app.jobs.account;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.checkout.contract.AddressPicker;
import app.checkout.contract.LoginCoordinator;
import app.jobs.home.NavigationDrawer;
import app.jobs.sites.SiteSearchJobsTest;
import app.login.account.LoginLandingFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.CardManagementFragment;
import app.ui.account.CustomerInfoFragment;
import app.ui.account.ManageAddressFragment;
import app.ui.account.NotificationCenterFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Section J, account management: jobs 59 to 64, for a customer logged in through the app's login coordinator. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

    /**
     * Credentials and ID of the customer that the server holds. AccountDataTest imports them, so a
     * change here affects both classes, and ID must be the server's ID for EMAIL.
     */
    public static final String EMAIL = "dana@example.com", PASSWORD = "Passw0rd!", ID = "1001";

    private AppDriver app;
    /**
     * Read once from EngageDaggerManager, right after launch in start.
     */
    private DaggerEngageComponent component;

    @Before
    public void start() throws Exception {
        app = startApp();
        component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Starts the stand-in server and launches the app with the switch that points its clients at it (the Application,
     * and so its configuration, is made before a test's setup can name the server).
     */
    public static AppDriver startApp() throws Exception {
        // Used by this class's setup and by AccountDataTest; startServer comes first, so the
        // server exists when launch starts the app.
        return launch(AppDriver.startServer());
    }

    /** Launches the app against the started stand-in server. */
    public static AppDriver launch(AppDriver app) {
        // Launches the app in the given driver and returns that same driver, so the call can wrap
        // startServer directly.
        app.launchApp();
        return app;
    }

    /** Logs in through the login coordinator the email login screen calls, and waits for its answer. */
    public static void logIn(AppDriver app, String email, String password) {
        // app.logIn reports success as a boolean. Asserting it here stops a test at the login, not
        // at some later screen that fails to appear.
        assertTrue("login", app.logIn(email, password));
    }

    /** Sends one request to the stand-in server, as a second client would, and returns its JSON answer. */
    public static JsonObject server(AppDriver app, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The content type is sent only with a body, unlike AccountJobsTest.call, which always
        // sends it.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The status picks the stream: the input stream below 400, the error stream otherwise. The
        // stream is read whole as UTF-8.
        String text = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        // Any answer that does not begin with "{", such as an empty body or a JSON array, gives an
        // empty object. Callers then see missing fields rather than a parse error.
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    private AccountOverviewFragment openAccount() {
        // Every test that opens the account logs in here first, so the overview shows a loaded
        // customer.
        logIn(app, EMAIL, PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        AccountOverviewFragment overview = app.fragment(AccountOverviewFragment.class);
        assertNotNull(app.fragments().toString(), overview);
        return overview;
    }

    /** Job 59: log out from the account screen clears the customer and leaves for the login landing. */
    @Test
    public void logOutClearsTheCustomer() {
        AccountOverviewFragment overview = openAccount();
        // Logging out must clear both the authentication and the customer, and move to the
        // LoginActivity with its landing fragment.
        app.tap(overview.logoutText);
        assertFalse(component.provideCustomerButlerProvider.get().isUserAuthenticated());
        assertNull(component.provideCustomerButlerProvider.get().getCustomer());
        assertTrue("reached " + app.current, app.current instanceof LoginActivity);
        assertNotNull(app.fragments().toString(), app.fragment(LoginLandingFragment.class));
    }

    /** Job 60: the account overview shows the customer loaded from the server. */
    @Test
    public void accountOverviewShowsTheCustomer() {
        openAccount();
        // texts() gathers the on-screen text; both the email and the customer's full name from the
        // server must appear in it.
        assertTrue(app.texts().toString(), app.texts().contains(EMAIL));
        assertTrue(app.texts().toString(), app.texts().contains("Dana Demo"));
    }

    /**
     * Job 61: the edit page reads its label, first and last name, email, phone, zip, birth date, opt-in, two-factor,
     * then Save (the ones shown); editing the name and saving sends the customer to the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editAccountInfoSavesToTheServer() throws Exception {
        app.tap(openAccount().editAccountText);
        CustomerInfoFragment edit = app.fragment(CustomerInfoFragment.class);
        assertNotNull(app.fragments().toString(), edit);
        app.savePng("target/pages/customer_info.png");
        View page = edit.getView();
        // Only the views that are visible take part in the order check. If the two-factor switch
        // were gone, for example, the remaining nine views must still read top to bottom.
        List<View> order = new ArrayList<>();
        for (View v : new View[] {page.findViewById(R.id.frag_customer_info_customer_info_label), edit.firstNameField,
                edit.lastNameField, edit.emailField, edit.phoneField, edit.zipCodeField,
                page.findViewById(R.id.frag_customer_info_birth_date_fet), edit.optInCheckBox, edit.twoFactorSwitch,
                edit.continueButton}) {
            if (v.getVisibility() == View.VISIBLE) {
                order.add(v);
            }
        }
        readDownwards(order.toArray(new View[0]));
        // The opt-in box is toggled before editing, but only the name and phone are checked on the
        // server.
        app.tap(edit.optInCheckBox);
        app.type(edit.firstNameField, "Danielle");
        // The phone typed with spaces is stored as digits only: "212 555 0123" becomes
        // "2125550123".
        app.type(edit.phoneField, "212 555 0123");
        app.tap(edit.continueButton.rightButton.container);
        JsonObject saved = server(app, "GET", "v1/Customers/" + ID, null);
        assertEquals("Danielle", saved.get("FirstName").getAsString());
        assertEquals("2125550123", saved.get("VoicePhone").getAsString());
    }

    /** Job 61, refused: an email without a domain fails the field's rule and nothing is sent to the server. */
    @Test
    public void editAccountInfoRefusesABadEmail() throws Exception {
        app.tap(openAccount().editAccountText);
        CustomerInfoFragment edit = app.fragment(CustomerInfoFragment.class);
        // The phone is filled as in the save test, so the email is the field under test.
        app.type(edit.phoneField, "212 555 0123");
        app.type(edit.emailField, "dana@");
        app.tap(edit.continueButton.rightButton.container);
        // The server still holds the original email, and the edit page is still showing.
        assertEquals(EMAIL, server(app, "GET", "v1/Customers/" + ID, null).get("EMail").getAsString());
        assertNotNull(app.fragments().toString(), app.fragment(CustomerInfoFragment.class));
    }

    /** Job 62: an address saved through the address coordinator is kept by the server and listed on the address screen. */
    @Test
    public void savedAddressIsListed() throws Exception {
        NoloCustomerAddress nolo = new NoloCustomerAddress();
        nolo.setStreetAddress("1 Main Street");
        nolo.setCity("Springfield");
        nolo.setPostal("10001");
        CustomerAddress address = new CustomerAddress(nolo, new LatLng(40.75, -73.99), true, System.currentTimeMillis());
        // The save-address coordinator is taken from the component and called directly as an
        // AddressPicker, instead of through a screen.
        AddressPicker picker = component.provideSaveCustomerAddressCoordinatorProvider.get();
        // Holds the completion result. It starts null, so the assertion fails if the callback
        // never ran.
        AtomicReference<Object> done = new AtomicReference<>();
        // The account is opened, with its login, before the address is picked, so a customer is
        // logged in when the save runs.
        openAccount();
        picker.pickAddress(address, () -> done.set(Boolean.TRUE));
        app.settle();
        assertEquals(Boolean.TRUE, done.get());
        assertTrue(server(app, "GET", "v1/Customers/" + ID, null).toString().contains("1 Main Street"));
        app.tap(app.fragment(AccountOverviewFragment.class).addressManagementText);
        ManageAddressFragment manage = app.fragment(ManageAddressFragment.class);
        assertNotNull(app.fragments().toString(), manage);
        // Exactly one row is expected on the address screen: the address just saved.
        assertEquals(1, manage.rvManageAddress.getAdapter().getItemCount());
    }

    /** Job 63: a card added on the cards screen is saved on the server, listed (its delete icon drawn), and deleted from its row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedCardIsListedAndDeleted() throws Exception {
        // The company asks for the CVV, so the form shows it.
        component.provideSettingsButlerProvider.get().overrideSetting("mobilecvvenabled", new Setting(true));
        // The CVV setting is overridden before the cards screen is opened.
        app.tap(openAccount().cardManagementText);
        CardManagementFragment cards = app.fragment(CardManagementFragment.class);
        assertNotNull(app.fragments().toString(), cards);
        // No card is selected at first. Saving sets selectedPayment, and deleting clears it again.
        assertNull(cards.selectedPayment);
        app.tap(cards.modifyCardButton);
        app.type(cards.paymentEntryWidget.cardNumberField, "4111111111111111");
        // The expiry is set with setText rather than typed like the other fields.
        cards.paymentEntryWidget.expDateField.setText("12/30");
        app.type(cards.paymentEntryWidget.cvvField, "123");
        // The typed CVV is drawn as dots, not its digits.
        app.show(cards.paymentEntryWidget.cvvField);
        // The layout's text is what is actually drawn, so this checks the masking as displayed:
        // three digits give three bullet characters.
        assertEquals("\u2022\u2022\u2022", String.valueOf(cards.paymentEntryWidget.cvvField.editText.getLayout().getText()));
        // The form's buttons show their words: Cancel on the left, the save on the right.
        String cancel = app.current.getString(R.string.AlertView_Cancel);
        assertTrue(cards.buttonBar.leftButton.label.isShown() && cards.buttonBar.rightButton.label.isShown());
        assertEquals(cancel, cards.buttonBar.leftButton.label.getText().toString());
        assertEquals(app.current.getString(R.string.Payment_SavedCard), cards.buttonBar.rightButton.label.getText().toString());
        app.tap(cards.buttonBar.rightButton.container);
        assertNotNull(app.texts().toString(), cards.selectedPayment);
        // The entry form is closed: the listed card shows its last digits only, and its row no delete confirmation.
        assertTrue(app.texts().toString(), app.texts().toString().contains("1111"));
        assertFalse(app.texts().toString(), app.texts().toString().contains("4111111111111111") || app.texts().contains("12/30"));
        View row = cards.paymentsList.getChildAt(0);
        int iconColor = component.provideColorsManagerProvider.get().getThemeColor(R.color.cardManagementDeleteIconTint);
        // The delete icon counts as drawn when more than 1000 of its pixels match the theme's
        // delete-icon tint.
        assertTrue(SiteSearchJobsTest.pixels(app, row.findViewById(R.id.payment_list_item_delete), iconColor, true) > 1000);
        // The row's delete confirmation block stays hidden until the icon is tapped.
        assertFalse(row.findViewById(R.id.payment_list_delete_bb).isShown());
        app.tap(row.findViewById(R.id.payment_list_item_delete));
        // Its Cancel closes the confirmation; opened again, its delete removes the card.
        ButtonBlock confirm = row.findViewById(R.id.payment_list_delete_bb);
        assertEquals(cancel, confirm.leftButton.label.getText().toString());
        app.tap(confirm.leftButton.container);
        assertFalse(confirm.isShown());
        app.tap(row.findViewById(R.id.payment_list_item_delete));
        app.tap(confirm.rightButton.container);
        // After the delete, selectedPayment is cleared and the server's payments list is an empty
        // JSON array.
        assertNull(cards.selectedPayment);
        assertEquals("[]", server(app, "GET", "v1/Customers/" + ID + "/Payments/Info", null).get("Payments").toString());
    }


    /**
     * Job 63 with connected payments: a Mastercard saved on the cards screen is tokenised through the gateway (the
     * device registers first) and the server then holds it with its type and last digits, listed on the screen; a
     * Visa saved afterwards takes the registered device's mobile session and replaces it.
     */
    @Test
    public void connectedPaymentsCardIsSavedWithItsToken() throws Exception {
        // The app launched in setup is stopped and a new server is started, so the payment type
        // setting is in place before the next launch.
        app.stop();
        app = AppDriver.startServer();
        app.server.state().setSetting("PaymentTypeEnabled", "cp");
        launch(app);
        app.tap(openAccount().cardManagementText);
        CardManagementFragment cards = app.fragment(CardManagementFragment.class);
        saveCard(cards, "5555555555554444");
        String saved = app.server.state().savedCardsJson(ID);
        // The first save must leave a record with MethodType 6 and a masked number ending 4444,
        // and the screen must show those last digits.
        assertTrue(saved, saved.contains("\"MethodType\":6") && saved.contains("XXXXXX4444\""));
        assertTrue(app.texts().toString(), app.texts().toString().contains("4444"));
        saveCard(cards, "4111111111111111");
        saved = app.server.state().savedCardsJson(ID);
        // The second save replaces the first: the record now has MethodType 7 and a masked number
        // ending 1111, with no trace of 4444.
        assertTrue(saved, saved.contains("\"MethodType\":7") && saved.contains("XXXXXX1111\"") && !saved.contains("4444"));
        List<String> requests = app.server.requests();
        // Over both saves, the server's request log must show registration and session
        // initialisation exactly once each, so the second save made neither call again.
        assertEquals(1, requests.stream().filter(r -> r.endsWith("/RegisterMobileApplication")).count());
        assertEquals(1, requests.stream().filter(r -> r.endsWith("/InitializeMobileSession")).count());
    }

    /** On the cards screen, adds or replaces the card: its number, expiry and postal code typed, then saved. */
    private void saveCard(CardManagementFragment cards, String number) {
        // The modify button opens the entry form both for a first card and to replace one. No CVV
        // is typed, since the CVV setting is not overridden in the test that uses this helper.
        app.tap(cards.modifyCardButton);
        app.type(cards.paymentEntryWidget.cardNumberField, number);
        cards.paymentEntryWidget.expDateField.setText("12/30");
        app.type(cards.paymentEntryWidget.postalCodeField, "10001");
        app.tap(cards.buttonBar.rightButton.container);
    }

    /**
     * Job 64: with push keys set and data sharing on, the notification centre opens with its data-sharing link; the
     * order-status choice is sent to the server and the promotions and in-app choices are saved when it is left.
     */
    @Test
    public void notificationSettingIsSaved() throws Exception {
        app.stop();
        app = AppDriver.startServer();
        // The push keys are stored as encrypted settings before launch, in the same stop, restart
        // and launch order as the card test.
        app.server.state().setEncryptedSetting("FirebasePushSenderId", "sender-1");
        app.server.state().setEncryptedSetting("UrbanAirshipAppKey", "app-key");
        app.server.state().setEncryptedSetting("UrbanAirshipSecretKey", "app-secret");
        launch(app);
        app.tap(openAccount().notificationCenterText);
        NotificationCenterFragment center = app.fragment(NotificationCenterFragment.class);
        assertNotNull(app.fragments().toString(), center);
        String link = app.current.getString(R.string.Account_Notification_Center_Data_Sharing_Opt_In_Button_Label);
        // The data-sharing text must contain the opt-in button's label.
        assertTrue(app.texts().toString(), center.fragBinding.fragNotificationCenterDataSharingOptInTv.getText().toString().contains(link));
        // The starting states are read first, so the test holds whichever way the switches begin;
        // each switch is then tapped once to flip it.
        boolean status = center.fragBinding.fragNotificationCenterOrderStatusPushNotificationsSc.isChecked();
        boolean promotions = center.fragBinding.fragNotificationCenterPromotionsPushNotificationsSc.isChecked();
        boolean inApp = center.fragBinding.fragNotificationCenterPromotionsInAppMsgSc.isChecked();
        app.tap(center.fragBinding.fragNotificationCenterOrderStatusPushNotificationsSc);
        app.tap(center.fragBinding.fragNotificationCenterPromotionsPushNotificationsSc);
        app.tap(center.fragBinding.fragNotificationCenterPromotionsInAppMsgSc);
        // Leaving with back and then settling is what saves the choices before they are read.
        app.current.onBackPressed();
        app.settle();
        // Each check expects the flipped state; for example, a switch that started on must now
        // read false. Order status is checked on the server, and the other two in the messages
        // tasker.
        assertEquals(!status, server(app, "GET", "v1/Customers/" + ID, null).get("OrderStatusPushNotificationEnabled").getAsBoolean());
        assertEquals(!promotions, component.provideMessagesTaskerProvider.get().isUserNotificationEnabled());
        assertEquals(!inApp, component.provideMessagesTaskerProvider.get().isInAppNotificationEnabled());
    }

    /** Job 60: each row of the account page shows the word that names it. */
    @Test
    public void accountRowsShowTheirWords() {
        openAccount();
        // Each row label must appear in the account page's text; the loop stops at the first one
        // that is missing.
        for (int id : new int[] {R.string.Account_EditAccount_Row_Label, R.string.Account_ChangePassword_Row_Label,
                R.string.Account_SavedCards_Row_Label, R.string.Account_NotificationCenter_Row_Label,
                R.string.Account_Logout_Row_Label, R.string.Account_DeleteAccount_Row_Label}) {
            assertTrue(app.texts().toString(), app.texts().contains(app.current.getString(id)));
        }
    }
}
