package app.jobs.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.jobs.account.AccountManagementTest;
import app.jobs.home.NavigationDrawer;
import app.login.account.CustomerSignUpFragment;
import app.login.account.LoginLandingFragment;
import app.login.account.LoyaltyLookupPromptFragment;
import app.login.account.LoyaltyLookupFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;
import loyalty.barcode.BarcodeFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 69, 55 and 70: the loyalty lookup by card number, signing up with the found card, the reward progress. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardJobsTest {

    /** The stand-in's member found by card; its printed number 4242 is transformed into it. */
    private static final String CARD = "70000000000042";

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private static ICustomerButler customers() {
        return ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCustomerButlerProvider.get();
    }

    /** Starts the app in a company whose loyalty members pre-date it and opens the lookup screen. */
    private LoyaltyLookupFragment openLookup(String email) throws Exception {
        app = AppDriver.startServer();
        app.server.state().setSetting("MobileEnrollExistingLoyaltyMembers", "true");
        if (email != null) {
            AccountManagementTest.server(app, "PUT", "v1/Customers", "{\"Customer\":{\"EMail\":\"" + email + "\",\"FirstName\":\"Lee\","
                    + "\"LastName\":\"Legacy\",\"VoicePhone\":\"2125550188\"},\"Password\":\"Passw0rd!\"}");
        }
        AccountManagementTest.launch(app);
        if (email != null) {
            AccountManagementTest.logIn(app, email, "Passw0rd!");
            app.navigate(NavEvent.LOYALTY_LOOKUP_PROMPT_POSITIVE_BUTTON_PRESSED, null);
        } else {
            // A guest's Create account on the login landing opens the lookup prompt, both buttons worded; its positive
            // button the lookup.
            app.navigate(NavEvent.LOGIN_REQUIRED, null);
            app.tap(app.fragment(LoginLandingFragment.class).signUpButton.rightButton.container);
            LoyaltyLookupPromptFragment prompt = app.fragment(LoyaltyLookupPromptFragment.class);
            assertNotNull(app.fragments().toString(), prompt);
            ButtonBlock lookUp = prompt.getView().findViewById(R.id.frag_loyalty_lookup_prompt_positive_bb);
            assertEquals(app.current.getString(R.string.LoyaltyLookupPrompt_LookUpButton_Label), lookUp.rightButton.label.getText().toString());
            assertEquals(app.current.getString(R.string.LoyaltyLookupPrompt_NewMemberButton_Label),
                    prompt.enrollButton.rightButton.label.getText().toString());
            app.tap(lookUp.rightButton.container);
        }
        LoyaltyLookupFragment lookup = app.fragment(LoyaltyLookupFragment.class);
        assertNotNull(app.fragments().toString(), lookup);
        return lookup;
    }

    private void submit(LoyaltyLookupFragment lookup, String number) {
        app.type(lookup.loyaltyNumberField, number);
        app.tap(lookup.submitButton.rightButton.container);
    }

    /** Job 69: a signed-in customer types the member's printed number; the transformed card is found and linked. */
    @Test
    public void cardFoundIsLinkedToTheSignedInCustomer() throws Exception {
        submit(openLookup("lee@example.com"), "4242");
        String id = app.server.state().customerId("lee@example.com");
        assertEquals(CARD, AccountManagementTest.server(app, "GET", "v1/Customers/" + id, null).get("LoyaltyCardNumber").getAsString());
    }

    /** Job 69: the found card's link fails to save (the server out of reach); the user's next try links it. */
    @Test
    public void cardIsLinkedOnTheTryAfterAFailedSave() throws Exception {
        LoyaltyLookupFragment lookup = openLookup("lee@example.com");
        int port = app.server.port();
        app.server.stop();
        lookup.verifyLookup(null, CARD);
        app.settle();
        assertNotNull(app.fragments().toString(), app.fragment(NotificationMessageDialogFragment.class));
        app.server.start(port);
        app.navigate(NavEvent.LOYALTY_LOOKUP_PROMPT_POSITIVE_BUTTON_PRESSED, null);
        submit(app.fragment(LoyaltyLookupFragment.class), "4242");
        String id = app.server.state().customerId("lee@example.com");
        assertEquals(CARD, AccountManagementTest.server(app, "GET", "v1/Customers/" + id, null).get("LoyaltyCardNumber").getAsString());
    }

    /** Jobs 69 and 55: a guest finds the card, signs up with it, and ends up registered with the card and signed in. */
    @Test
    public void guestSignsUpWithTheFoundCard() throws Exception {
        submit(openLookup(null), CARD);
        CustomerSignUpFragment signUp = app.fragment(CustomerSignUpFragment.class);
        assertNotNull(app.fragments().toString(), signUp);
        assertEquals(CARD, signUp.lookupCardNumber);
        app.type(signUp.firstNameField, "Kim");
        app.type(signUp.lastNameField, "Card");
        app.type(signUp.emailField, "kim.new@example.com");
        app.type(signUp.phoneField, "555-014-2000");
        app.type(signUp.passwordField, "Secret123!");
        app.type(signUp.confirmPasswordField, "Secret123!");
        app.tap(signUp.continueButton.rightButton.container);

        String id = app.server.state().customerId("kim.new@example.com");
        assertNotNull("registered on the server", id);
        assertEquals(CARD, AccountManagementTest.server(app, "GET", "v1/Customers/" + id, null).get("LoyaltyCardNumber").getAsString());
        assertEquals("kim.new@example.com", AccountManagementTest.server(app, "GET", "v1/loyaltyproxy/DEMO/members/" + CARD + "/profile", null).get("emailAddress").getAsString());
        assertTrue(customers().isUserAuthenticated());
    }

    /** Job 69: an unknown card number is refused with the no-result alert, and the buttons are free again. */
    @Test
    public void unknownCardShowsTheNoResultAlert() throws Exception {
        LoyaltyLookupFragment lookup = openLookup(null);
        submit(lookup, "70000000000099");
        assertNotNull(app.fragments().toString(), app.fragment(NotificationMessageDialogFragment.class));
        assertEquals(0, lookup.submitButton.rightButtonState);
    }

    /** Job 70: a member past the first reward (120 points; rewards at 50 and 150) is shown progress towards 150. */
    @Test
    public void progressCountsTowardsTheNextReward() throws Exception {
        app = AccountManagementTest.startApp();
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // A screen opened after the login (the account) has the drawer of a signed-in member.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_BARCODE_SELECTED);
        BarcodeFragment barcode = app.fragment(BarcodeFragment.class);
        assertNotNull(app.fragments().toString(), barcode);
        String progress = barcode.loyaltyPointsText.getText().toString();
        assertTrue(progress, progress.contains("120") && progress.contains("150"));
    }
}
