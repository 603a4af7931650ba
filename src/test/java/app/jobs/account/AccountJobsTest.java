/*
 * Drives sign-up, the extra-information step after login, password changes and guest checkout
 * through the app's screens. Each result is checked in the app's customer or cart state, and
 * against the server. Every test gets a fresh app and server in start, with nobody logged in, so
 * each test opens the login landing or logs in itself. The private call helper sends HTTP requests
 * straight to the server and keeps the last response body in a field. signIn builds on call to
 * prove which password the server accepts at that moment.
 */
package app.jobs.account;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.login.account.CollectMoreInfoFragment;
import app.login.account.CustomerSignUpFragment;
import app.login.account.ForgotPasswordFragment;
import app.login.account.GuestRegistrationFragment;
import app.jobs.checkout.Orders;
import app.jobs.checkout.PaymentAndQuickReviewContainersTest;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.ao.core.control.butler.ICartButler;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.navigation.NavEvent;
import app.jobs.sites.HomeSiteCardJobTest;
import app.start.AppDriver;
import app.ui.account.ChangePasswordFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.GraphicsMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section J: sign up, collect more information, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Driver for this test's app and server, replaced by every setup.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        // AppDriver.startApp is used without a login, because the sign-up and login flows under
        // test begin logged out.
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static ICustomerButler customers() {
        // The butler is looked up afresh from the current Dagger component on each call, so it
        // reflects the app launched for this test.
        return ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCustomerButlerProvider.get();
    }

    /**
     * Body of the most recent call response, or empty when no stream was given. It is overwritten
     * by every call, so it must be read straight after the call it belongs to.
     */
    private String lastBody;

    /** Sends one request to the stand-in server (as another client would) and gives its status. */
    private int call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The JSON content type is sent on every request, with or without a body.
        c.setRequestProperty("Content-Type", "application/json");
        // A null json sends no body. Output is enabled only when there is something to write,
        // because writing to the connection requires it.
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the answer. From 400 upward the body is
        // on the error stream, which can be null; lastBody then becomes empty instead of failing.
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            lastBody = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the status is returned; callers that need the content read lastBody.
        return status;
    }

    private int signIn(String email, String password) throws Exception {
        // The body is built by joining strings, so the email and password must not contain quotes
        // or backslashes. The tests expect 200 for an accepted pair and 401 for a refused one.
        return call("POST", "v1/Authenticate/2FA", "{\"Email\":\"" + email + "\",\"Password\":\"" + password + "\"}");
    }

    /** Job 55: Create account on the login landing opens sign-up, which registers and signs in the new customer. */
    @Test
    public void signUpRegistersAndSignsIn() throws Exception {
        // LOGIN_REQUIRED brings up the login landing, whose sign-up button is tapped next.
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.fragments().toString(), landing);
        app.tap(landing.signUpButton.rightButton.container);
        CustomerSignUpFragment signUp = app.fragment(CustomerSignUpFragment.class);
        assertNotNull(app.fragments().toString(), signUp);
        // The page starts with its toolbar and title, then the form in the order it is filled, its button last.
        int[] top = new int[2];
        // getLocationOnScreen fills x and then y, so a y of 0 means the toolbar sits at the very
        // top of the screen.
        signUp.toolbar.getLocationOnScreen(top);
        assertEquals(0, top[1]);
        assertEquals(app.current.getString(R.string.CreateAccount_NavBarTitle), String.valueOf(signUp.collapsingToolbar.getTitle()));
        // The collapsing toolbar comes first, then the fields in the order they are filled, with
        // the continue button last.
        HomeSiteCardJobTest.assertReadDownwards(signUp.collapsingToolbar, signUp.firstNameField, signUp.lastNameField,
                signUp.emailField, signUp.phoneField, signUp.passwordField, signUp.confirmPasswordField, signUp.continueButton);

        app.type(signUp.firstNameField, "Nora");
        app.type(signUp.lastNameField, "New");
        app.type(signUp.emailField, "nora@example.com");
        app.type(signUp.phoneField, "555-010-9999");
        app.type(signUp.passwordField, "Secret123!");
        app.type(signUp.confirmPasswordField, "Secret123!");
        app.tap(signUp.continueButton.rightButton.container);

        // The server's state is searched for a customer ID by email; null means no registration
        // reached the server.
        assertNotNull("registered on the server", app.server.state().customerId("nora@example.com"));
        // Signing in from outside the app with the same pair proves the server stored the
        // password, not just the customer.
        assertEquals(200, signIn("nora@example.com", "Secret123!"));
        assertTrue(customers().isUserAuthenticated());
        assertEquals("nora@example.com", customers().getCustomer().getEmail());
        // The two-factor offer that follows sign-in is declined at the end.
        LoginJobsTest.declineTwoFactorOffer(app);
    }

    /** Job 55: signing up with an email that already has an account is refused with the duplicate-email notice. */
    @Test
    public void signUpWithATakenEmailIsRefused() throws Exception {
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        app.tap(app.fragment(LoginLandingFragment.class).signUpButton.rightButton.container);
        CustomerSignUpFragment signUp = app.fragment(CustomerSignUpFragment.class);
        app.type(signUp.firstNameField, "Dana");
        app.type(signUp.lastNameField, "Again");
        // This email already belongs to the customer that other tests log in with, so the server
        // refuses the registration.
        app.type(signUp.emailField, "dana@example.com");
        app.type(signUp.phoneField, "555-010-1234");
        app.type(signUp.passwordField, "Secret123!");
        app.type(signUp.confirmPasswordField, "Secret123!");
        app.tap(signUp.continueButton.rightButton.container);

        // The refusal leaves the app logged out and shows a notice whose body is the
        // duplicate-email text.
        assertFalse(customers().isUserAuthenticated());
        NotificationMessageDialogFragment notice = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), notice);
        assertEquals(app.current.getString(R.string.Error_CreateAccount_DuplicateEmail_Body), notice.body);
        // After the refusal, the continue button's right-button state is expected to read 0.
        assertEquals(0, signUp.continueButton.getRightButtonState());
    }

    /**
     * Job 58: a customer without a phone number is sent to collect more information after login, drawn around the
     * phone field; the loyalty section the code hides (no loyalty number asked) hides its fields; saving stores it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginWithoutPhoneCollectsMoreInformation() throws Exception {
        // Registers a customer with no phone number straight on the server, so the app must ask
        // for one after login. The 200 confirms the server took the customer.
        assertEquals(200, call("PUT", "v1/Customers?verbose=true",
                "{\"Customer\":{\"EMail\":\"pat@example.com\",\"FirstName\":\"Pat\",\"LastName\":\"Plain\"},\"Password\":\"Passw0rd!\"}"));
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        // The email login is chosen on the landing page, then the new customer's credentials are
        // typed.
        app.tap(app.fragment(LoginLandingFragment.class).emailLoginButton.rightButton.container);
        LoginFragment login = app.fragment(LoginFragment.class);
        app.type(login.usernameField, "pat@example.com");
        app.type(login.passwordField, "Passw0rd!");
        app.tap(login.loginButton.rightButton.container);
        // The two-factor offer is declined before the collect-more-info page is expected.
        LoginJobsTest.declineTwoFactorOffer(app);

        CollectMoreInfoFragment cmi = app.fragment(CollectMoreInfoFragment.class);
        // The message includes the current activity and its fragments, so a wrong destination is
        // visible on failure.
        assertNotNull(app.current + " " + app.fragments(), cmi);
        assertEquals(View.VISIBLE, cmi.phoneNumberField.getVisibility());
        app.savePng("target/collect-more-info.png");
        app.show(cmi.cardLayout);
        // The card is brought into view first, then the phone field must lie inside the card
        // layout.
        assertTrue(PaymentAndQuickReviewContainersTest.inside(cmi.phoneNumberField, cmi.cardLayout));
        app.show(cmi.phoneNumberField);
        // The loyalty section is GONE, so isShown is false for its number field and toggle because
        // a hidden ancestor hides them too.
        assertEquals(View.GONE, cmi.getView().findViewById(R.id.view_cmi_card_loyalty_section_ll).getVisibility());
        assertFalse("loyalty number shown in a hidden section", cmi.loyaltyNumberField.isShown());
        assertFalse(cmi.loyaltyAlternatorButton.isShown());
        app.type(cmi.phoneNumberField, "5550177");
        app.tap(cmi.saveButton.rightButton.container);

        // The saved phone is checked twice: in the app's customer, and as exact JSON text in the
        // server's record fetched by the customer's ID.
        assertEquals("5550177", customers().getCustomer().getVoicePhone());
        assertEquals(200, call("GET", "v1/Customers/" + app.server.state().customerId("pat@example.com"), null));
        assertTrue(lastBody, lastBody.contains("\"VoicePhone\":\"5550177\""));
        // After saving the app must be leaving login: either the current activity is finishing, or
        // it is no longer a LoginActivity.
        assertTrue(app.current.isFinishing() || !(app.current instanceof LoginActivity));
    }

    /** Job 57: change password from the account: the server takes the new password. */
    @Test
    public void changePasswordFromAccount() throws Exception {
        // Logs in with the existing customer's pair, then opens the change-password screen by its
        // navigation event rather than through the account page.
        assertTrue(app.logIn("dana@example.com", "Passw0rd!"));
        app.navigate(NavEvent.CHANGE_PASSWORD_BUTTON_PRESSED, null);
        ChangePasswordFragment change = app.fragment(ChangePasswordFragment.class);
        assertNotNull(app.current + " " + app.fragments(), change);

        app.type(change.currentPassword, "Passw0rd!");
        app.type(change.newPassword, "N3wPassw0rd!");
        app.type(change.confirmPassword, "N3wPassw0rd!");
        app.tap(change.submitButton.rightButton.container);

        // The new password signs in with 200 and the old one is refused with 401, which proves the
        // old password was replaced rather than a second one added.
        assertEquals(200, signIn("dana@example.com", "N3wPassw0rd!"));
        assertEquals(401, signIn("dana@example.com", "Passw0rd!"));
    }

    /** Job 57: after a password reset, signing in for that email forces a new password, which the server takes. */
    @Test
    public void changePasswordForcedAtLoginAfterReset() throws Exception {
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        app.tap(app.fragment(LoginLandingFragment.class).emailLoginButton.rightButton.container);
        LoginFragment login = app.fragment(LoginFragment.class);
        app.type(login.usernameField, "dana@example.com");
        // The forgot-password button is found by ID on the login page after the email is typed,
        // and its reset is tapped on the next page.
        app.tap(((ButtonBlock) login.getView().findViewById(R.id.frag_login_forgot_password_btn)).rightButton.container);
        app.tap(app.fragment(ForgotPasswordFragment.class).resetButton.rightButton.container);

        LoginFragment again = app.fragment(LoginFragment.class);
        // After the reset the app is back on a login page whose email field holds the address
        // typed earlier. The old password then still signs in, but leads to a forced change.
        assertEquals("dana@example.com", again.email);
        app.type(again.passwordField, "Passw0rd!");
        app.tap(again.loginButton.rightButton.container);
        LoginJobsTest.declineTwoFactorOffer(app);

        // This is the login package's ChangePasswordFragment, named in full because the ui
        // package's class of the same name is imported; it asks only for the new password, twice.
        app.login.account.ChangePasswordFragment change = app.fragment(app.login.account.ChangePasswordFragment.class);
        assertNotNull(app.current + " " + app.fragments(), change);
        app.type(change.newPasswordField, "N3wPassw0rd!");
        app.type(change.confirmPasswordField, "N3wPassw0rd!");
        app.tap(change.submitButton.rightButton.container);

        // The server accepting the new password shows that the forced change reached it.
        assertEquals(200, signIn("dana@example.com", "N3wPassw0rd!"));
    }

    /**
     * Job 51: with a cart and no login, checkout offers guest checkout, whose page reads the first and last name,
     * email, phone, the terms, then Continue; the guest's details go on the cart and checkout goes on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guestCheckoutPutsTheGuestOnTheCart() throws Exception {
        // The cart is filled through the Orders helpers and checkout starts from Home while logged
        // out, which leads to the login landing.
        ICartButler cart = Orders.fillCart(app, 1, 1, 11);
        Orders.checkOutFromHome(app);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.current + " " + app.fragments(), landing);
        // Guest checkout is expected to be visible because this landing was reached from checkout
        // with a cart.
        assertEquals(View.VISIBLE, landing.guestCheckoutButton.getVisibility());
        app.tap(landing.guestCheckoutButton.rightButton.container);

        GuestRegistrationFragment guest = app.fragment(GuestRegistrationFragment.class);
        assertNotNull(app.fragments().toString(), guest);
        app.savePng("target/pages/guest_registration.png");
        readDownwards(guest.fetFirstName, guest.fetLastName, guest.fetEmail, guest.fetPhoneNumber, guest.ctvTermsAndPrivacy,
                guest.bbContinue);
        app.type(guest.fetFirstName, "Gus");
        app.type(guest.fetLastName, "Guest");
        app.type(guest.fetEmail, "gus@example.com");
        app.type(guest.fetPhoneNumber, "(555) 010-7777");
        app.tap(guest.bbContinue.rightButton.container);

        // The guest is stored on the cart held by the butler that fillCart returned.
        assertTrue(cart.hasGuest());
        assertEquals("gus@example.com", cart.getGuestCustomer().getEmail());
        // The phone is typed formatted and stored as digits only; for example "(555) 010-7777"
        // becomes "5550107777".
        assertEquals("5550107777", cart.getGuestCustomer().getVoicePhone());
        // Checkout goes on, so the current activity is a CheckoutActivity.
        assertTrue("reached " + app.current, app.current instanceof CheckoutActivity);
    }
}
