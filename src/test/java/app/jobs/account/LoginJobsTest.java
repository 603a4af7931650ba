/*
 * Drives the login section through AppDriver: the landing page, email login and its failures, the
 * emailed two-factor code, Google and Facebook sign-in handed off to their SDKs, forgot password,
 * and the lockout prompt. Each test gets a fresh app from startApp and stops it afterwards.
 * Results are checked two ways: on the app side through the customer butler taken from the Dagger
 * component, and on the server side through its state (issued codes, customer ids, linked
 * alternate accounts). The static helpers openEmailLogin, declineTwoFactorOffer and
 * assertPopUpButtonsReadable are shared with other test classes.
 */
package app.jobs.account;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.login.account.ForgotPasswordFragment;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.login.account.TwoFactorFragment;
import app.jobs.home.CardButtonsContrastTest;
import app.jobs.sites.HomeSiteCardJobTest;
import app.navigation.NavEvent;
import app.start.AppDriver;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Section J: login landing, email login, two-factor code, social login, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * A new driver per test, assigned in start and stopped in stop.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static ICustomerButler customers() {
        // Requires the injector to be the generated DaggerEngageComponent. The butler it returns
        // answers whether a customer is signed in and which one, which is how tests see a login's
        // outcome inside the app.
        return ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCustomerButlerProvider.get();
    }

    /** Opens the login landing from Home and taps its email login button. */
    public static LoginFragment openEmailLogin(AppDriver app) {
        // A null argument goes with LOGIN_REQUIRED. Landing anywhere other than LoginActivity
        // fails, with a message naming the activity reached.
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        assertTrue("reached " + app.current, app.current instanceof LoginActivity);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.fragments().toString(), landing);
        // ButtonBlocks are tapped through their right button's container throughout these tests.
        app.tap(landing.emailLoginButton.rightButton.container);
        LoginFragment login = app.fragment(LoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        return login;
    }

    /** Taps "not now" on the offer to turn on two-factor sign-in that follows a login, if it shows. */
    static void declineTwoFactorOffer(AppDriver app) {
        // Looked up by class, so the result is null when no offer has been shown.
        DialogFragment offer = app.fragment(app.permission.priming.PermissionPrimingDialog.class);
        // Both the fragment and its dialog may be missing, and then nothing is tapped; callers
        // therefore work whether or not the offer appears.
        if (offer != null && offer.getDialog() != null) {
            View notNow = offer.getDialog().findViewById(R.id.frag_permission_priming_decline_btn);
            if (notNow != null) {
                app.tap(notNow);
            }
        }
    }

    /** Each worded button of the pop-up is on screen with a size, its text readable on the colour drawn behind it. */
    public static void assertPopUpButtonsReadable(AppDriver app, DialogFragment popup) {
        // Only the positive and negative buttons are checked; a neutral button never is.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) popup.getDialog()).getButton(which);
            // A button with empty text is skipped, for example the absent negative of a
            // single-button notice.
            if (button.getText().length() > 0) {
                CardButtonsContrastTest.assertReadable(app, button);
            }
        }
    }

    /**
     * Job 50: login landing opens on LOGIN_REQUIRED. Job 52: its email button opens email login, which reads toolbar,
     * email, password, Log in, Forgot password, the buttons worded and the fields hinted, and signs in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landingThenEmailLoginSignsIn() throws Exception {
        LoginFragment login = openEmailLogin(app);
        ButtonBlock forgot = login.getView().findViewById(R.id.frag_login_forgot_password_btn);
        HomeSiteCardJobTest.assertReadDownwards(login.toolbar, login.usernameField, login.passwordField, login.loginButton,
                forgot);
        // The header image must end at or above the top of the email field.
        assertTrue(login.getView().findViewById(R.id.frag_login_header_iv).getBottom() <= login.usernameField.getTop());
        assertTrue(login.loginButton.rightButton.label.isShown() && forgot.rightButton.label.isShown());
        assertEquals(app.current.getString(R.string.Login_LoginButton_Title), login.loginButton.rightButton.label.getText().toString());
        assertEquals(app.current.getString(R.string.Login_ForgotPasswordButton_Title), forgot.rightButton.label.getText().toString());
        assertEquals(app.current.getString(R.string.Login_Email_Hint), String.valueOf(login.usernameField.inputLayout.getHint()));
        assertEquals(app.current.getString(R.string.Login_Password_Hint), String.valueOf(login.passwordField.inputLayout.getHint()));
        app.savePng("target/pages/email_login.png");
        app.type(login.usernameField, "dana@example.com");
        app.type(login.passwordField, "Passw0rd!");
        app.tap(login.loginButton.rightButton.container);

        assertTrue(customers().isUserAuthenticated());
        assertEquals("1001", customers().getCustomer().getCustomerId());
        declineTwoFactorOffer(app);
        // After login the app is either on Home or the login activity is finishing; the message
        // lists where it actually is.
        assertTrue("after login: " + app.current + " " + app.fragments(),
                app.current instanceof HomeActivity || app.current.isFinishing());
    }

    /** Job 52: a wrong password leaves the customer signed out, on the login screen, its pop-up's button readable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongPasswordIsRefused() {
        LoginFragment login = openEmailLogin(app);
        app.type(login.usernameField, "dana@example.com");
        app.type(login.passwordField, "wrong");
        app.tap(login.loginButton.rightButton.container);

        assertFalse(customers().isUserAuthenticated());
        assertNotNull(app.fragment(LoginFragment.class));
        // The count rises by one per refused tap, so a single wrong attempt gives 1.
        assertEquals(1, login.failedLoginAttempts);
        // The refusal is shown as a notice pop-up, whose worded buttons must be readable.
        assertPopUpButtonsReadable(app, app.fragment(NotificationMessageDialogFragment.class));
    }

    /**
     * Job 53: a customer with two-factor on is asked for the emailed code on a page that reads its instructions, the
     * code field, Submit, then Resend; the server's code signs in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoFactorCodeSignsIn() throws Exception {
        LoginFragment login = openEmailLogin(app);
        app.type(login.usernameField, "sam@example.com");
        app.type(login.passwordField, "Passw0rd!");
        app.tap(login.loginButton.rightButton.container);

        TwoFactorFragment twoFactor = app.fragment(TwoFactorFragment.class);
        assertNotNull(app.fragments().toString(), twoFactor);
        app.savePng("target/pages/login_auth_2fa.png");
        readDownwards(twoFactor.getView().findViewById(R.id.frag_login_auth_2fa_instructions_tv), twoFactor.codeEntry,
                twoFactor.submitButton, twoFactor.resendButton);
        app.show(twoFactor.resendButton.rightButton.container);
        // Still signed out, because the code has not been entered yet.
        assertFalse(customers().isUserAuthenticated());
        // The code is read from the server's state, so the test types exactly what the server
        // issued for that email.
        String code = app.server.state().twoFactorCode("sam@example.com");
        assertNotNull(code);
        app.type(twoFactor.codeEntry, code);
        app.tap(twoFactor.submitButton.rightButton.container);

        assertTrue(customers().isUserAuthenticated());
        assertEquals("1002", customers().getCustomer().getCustomerId());
    }

    /** Job 53: resending the code authenticates again with the password the login screen handed on; the new code signs in. */
    @Test
    public void resentTwoFactorCodeSignsIn() {
        LoginFragment login = openEmailLogin(app);
        app.type(login.usernameField, "sam@example.com");
        app.type(login.passwordField, "Passw0rd!");
        app.tap(login.loginButton.rightButton.container);
        TwoFactorFragment twoFactor = app.fragment(TwoFactorFragment.class);
        assertNotNull(app.fragments().toString(), twoFactor);
        String first = app.server.state().twoFactorCode("sam@example.com");

        // Resending authenticates again with the password the login screen passed on, which makes
        // the server issue a second code.
        app.tap(twoFactor.resendButton.rightButton.container);
        String second = app.server.state().twoFactorCode("sam@example.com");
        assertNotNull(second);
        assertNotSame("a new code was issued", first, second);
        app.type(twoFactor.codeEntry, second);
        app.tap(twoFactor.submitButton.rightButton.container);

        assertTrue(customers().isUserAuthenticated());
    }

    /**
     * Job 56: forgot password reads its instructions, the email field (hinted) then Reset; it sends the reset for the
     * typed email and returns to login for that email.
     */
    @Test
    public void forgotPasswordSendsTheReset() {
        LoginFragment login = openEmailLogin(app);
        app.type(login.usernameField, "dana@example.com");
        app.tap(((ButtonBlock) login.getView().findViewById(R.id.frag_login_forgot_password_btn)).rightButton.container);
        ForgotPasswordFragment forgot = app.fragment(ForgotPasswordFragment.class);
        assertNotNull(app.fragments().toString(), forgot);
        assertEquals("dana@example.com", forgot.emailField.getText());
        readDownwards(forgot.getView().findViewById(R.id.frag_forgot_password_enter_email_label_tv), forgot.emailField,
                forgot.resetButton);
        assertEquals(app.current.getString(R.string.Login_Email_Hint), String.valueOf(forgot.emailField.inputLayout.getHint()));
        app.type(forgot.emailField, "sam@example.com");

        app.tap(forgot.resetButton.rightButton.container);
        LoginFragment back = app.fragment(LoginFragment.class);
        assertNotNull(app.fragments().toString(), back);
        assertEquals("sam@example.com", back.email);
    }

    /** Opens the login landing from Home. */
    private LoginLandingFragment openLanding() {
        // Unlike openEmailLogin, this does not check which activity was reached; only the landing
        // fragment must exist.
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.fragments().toString(), landing);
        return landing;
    }

    /** The activity the SDK started for its result; the SDK's own screen is not driven here. */
    private ShadowActivity.IntentForResult handOff(Class<?> sdkActivity) {
        // Robolectric records activities started for a result; this takes the next one and checks
        // that it is the SDK's activity.
        ShadowActivity.IntentForResult handOff = shadowOf(app.current).getNextStartedActivityForResult();
        assertNotNull(sdkActivity.getSimpleName() + " not started", handOff);
        assertEquals(sdkActivity.getName(), handOff.intent.getComponent().getClassName());
        // Also drains the same start from the plain started-activity record, so a later
        // getNextStartedActivity does not return it again.
        shadowOf(app.current).getNextStartedActivity();
        return handOff;
    }

    /** Taps the landing's Facebook button: the SDK starts its FacebookActivity; its start intent is returned. */
    private Intent tapFacebook(LoginLandingFragment landing) {
        app.tap(landing.facebookButton.rightButton.container);
        return handOff(FacebookActivity.class).intent;
    }

    /**
     * Job 54: the landing offers Google and Facebook. Facebook's hand-off comes back cancelled and frees the buttons;
     * Google's starts the SDK's sign-in (request 444), and the SDK's answer (its account extra, made from the
     * SDK's own JSON form) adds a new customer with that Google account on the server (201), who is signed in.
     */
    @Test
    public void googleSignInAddsTheCustomer() throws Exception {
        app.server.state().setSocialAccount("google-id-token", "g-3001", "lee@example.com");
        LoginLandingFragment landing = openLanding();
        assertEquals(View.VISIBLE, landing.googleSignInButton.getVisibility());
        assertEquals(View.VISIBLE, landing.facebookButton.getVisibility());

        // Facebook's hand-off is answered as cancelled, which must re-enable the landing's
        // buttons; the Google button's enabled state is the check.
        shadowOf(app.current).receiveResult(tapFacebook(landing), Activity.RESULT_CANCELED, null);
        app.settle();
        assertTrue(landing.googleSignInButton.isEnabled());

        // Taps the Google button's first child view rather than the button itself.
        app.tap(landing.googleSignInButton.getChildAt(0));
        ShadowActivity.IntentForResult handOff = handOff(SignInHubActivity.class);
        // The Google hand-off must use request code 444, and the result below is delivered for
        // that same intent.
        assertEquals(444, handOff.requestCode);
        // Built through the SDK's zaa from its JSON form; id and tokenId match the server mapping
        // set at the start of the test.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-3001\",\"tokenId\":\"google-id-token\","
                + "\"email\":\"lee@example.com\",\"givenName\":\"Lee\",\"familyName\":\"Park\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"g-3001\",\"grantedScopes\":[\"email\",\"profile\"]}");
        shadowOf(app.current).receiveResult(handOff.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        app.settle();

        assertTrue(customers().isUserAuthenticated());
        // The new customer's id is assigned by the server, so the expected value is read from its
        // state by email.
        String id = app.server.state().customerId("lee@example.com");
        assertEquals(id, customers().getCustomer().getCustomerId());
        // The new customer must carry g-3001 among its alternate accounts; the message prints that
        // list on failure.
        assertTrue(app.server.state().alternateAccounts(id), app.server.state().alternateAccounts(id).contains("g-3001"));
    }

    /**
     * Job 54, an email a customer already holds: Facebook's answer (its login result for the request it started,
     * with the current profile) meets the server's conflict (409); the merge notice leads to email login, and
     * signing in there links the Facebook account to that customer.
     */
    @Test
    public void facebookAccountOfAKnownEmailIsLinkedAfterLogin() throws Exception {
        app.server.state().setSocialAccount("facebook-token", "fb-2001", "dana@example.com");
        LoginLandingFragment landing = openLanding();
        Intent handOff = tapFacebook(landing);
        // The SDK's own result for its request (LoginClient is not public): a token with the permissions asked for.
        Parcelable request = handOff.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token expires one hour from now and uses the token string and user id the server
        // mapping expects.
        AccessToken token = new AccessToken("facebook-token", FacebookSdk.getApplicationId(), "fb-2001",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), null, null);
        // The static createTokenResult is reached by reflection and, once made accessible, invoked
        // with a null receiver.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Set before the result arrives, so the login flow finds the current profile for fb-2001.
        Profile.setCurrentProfile(new Profile("fb-2001", "Dana", null, "Reed", "Dana Reed", null));
        shadowOf(app.current).receiveResult(handOff, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        app.settle();

        NotificationMessageDialogFragment notice = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), notice);
        // The merge notice is identified by its header, and the customer is still signed out at
        // this point.
        assertEquals(app.current.getString(R.string.Merge_Alternate_Account_Header), notice.header);
        assertFalse(customers().isUserAuthenticated());
        // The positive button of the notice leads on to email login.
        app.tap(((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        LoginFragment login = app.fragment(LoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        app.type(login.usernameField, "dana@example.com");
        app.type(login.passwordField, "Passw0rd!");
        app.tap(login.loginButton.rightButton.container);
        assertTrue(customers().isUserAuthenticated());
        // Signing in as dana links fb-2001 to customer 1001 on the server.
        assertTrue(app.server.state().alternateAccounts("1001"), app.server.state().alternateAccounts("1001").contains("fb-2001"));
    }

    /** Job 56: the sixth failed login offers the account-locked prompt; yes opens forgot password for that email. */
    @Test
    public void sixthFailedLoginOffersPasswordReset() {
        LoginFragment login = openEmailLogin(app);
        app.type(login.usernameField, "dana@example.com");
        app.type(login.passwordField, "wrong");
        // The same wrong password is submitted six times; the sixth refusal brings up the locked
        // prompt.
        for (int n = 0; n < 6; n++) {
            app.tap(login.loginButton.rightButton.container);
        }
        NotificationMessageDialogFragment prompt = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), prompt);
        // The prompt is identified by its body text, the account-locked message.
        assertEquals(app.current.getString(R.string.Account_Locked_Message), prompt.body);
        app.tap(((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        ForgotPasswordFragment forgot = app.fragment(ForgotPasswordFragment.class);
        assertNotNull(app.fragments().toString(), forgot);
        // The email typed on the login page is carried over into the forgot-password field.
        assertEquals("dana@example.com", forgot.emailField.getText());
    }
}
