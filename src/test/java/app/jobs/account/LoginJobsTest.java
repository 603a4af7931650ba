package app.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.login.account.ForgotPasswordFragment;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.login.account.TwoFactorFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section J: login landing, email login, two-factor code, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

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
        return ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCustomerButlerProvider.get();
    }

    /** Opens the login landing from Home and taps its email login button. */
    private LoginFragment openEmailLogin() {
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        assertTrue("reached " + app.current, app.current instanceof LoginActivity);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.fragments().toString(), landing);
        landing.emailLoginButton.rightButton.callOnClick();
        app.settle();
        LoginFragment login = app.fragment(LoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        return login;
    }

    /** Taps "not now" on the offer to turn on two-factor sign-in that follows a login, if it shows. */
    private void declineTwoFactorOffer() {
        DialogFragment offer = app.fragment(app.permission.priming.PermissionPrimingDialog.class);
        if (offer != null && offer.getDialog() != null) {
            View notNow = offer.getDialog().findViewById(R.id.frag_permission_priming_decline_btn);
            if (notNow != null) {
                notNow.performClick();
                app.settle();
            }
        }
    }

    /** Job 50: login landing opens on LOGIN_REQUIRED. Job 52: its email button opens email login, which signs in. */
    @Test
    public void landingThenEmailLoginSignsIn() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("dana@example.com");
        login.passwordField.setText("Passw0rd!");
        login.loginButton.rightButton.callOnClick();
        app.settle();

        assertTrue(customers().isUserAuthenticated());
        assertEquals("1001", customers().getCustomer().getCustomerId());
        declineTwoFactorOffer();
        assertTrue("after login: " + app.current + " " + app.fragments(),
                app.current instanceof HomeActivity || app.current.isFinishing());
    }

    /** Job 52: a wrong password leaves the customer signed out, on the login screen. */
    @Test
    public void wrongPasswordIsRefused() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("dana@example.com");
        login.passwordField.setText("wrong");
        login.loginButton.rightButton.callOnClick();
        app.settle();

        assertFalse(customers().isUserAuthenticated());
        assertNotNull(app.fragment(LoginFragment.class));
        assertEquals(1, login.failedLoginAttempts);
    }

    /** Job 53: a customer with two-factor on is asked for the emailed code; the server's code signs in. */
    @Test
    public void twoFactorCodeSignsIn() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("sam@example.com");
        login.passwordField.setText("Passw0rd!");
        login.loginButton.rightButton.callOnClick();
        app.settle();

        TwoFactorFragment twoFactor = app.fragment(TwoFactorFragment.class);
        assertNotNull(app.fragments().toString(), twoFactor);
        assertFalse(customers().isUserAuthenticated());
        String code = app.server.state().twoFactorCode("sam@example.com");
        assertNotNull(code);
        twoFactor.codeEntry.setText(code);
        twoFactor.submitButton.rightButton.callOnClick();
        app.settle();

        assertTrue(customers().isUserAuthenticated());
        assertEquals("1002", customers().getCustomer().getCustomerId());
    }

    /** Job 53: resending the code authenticates again with the password the login screen handed on; the new code signs in. */
    @Test
    public void resentTwoFactorCodeSignsIn() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("sam@example.com");
        login.passwordField.setText("Passw0rd!");
        login.loginButton.rightButton.callOnClick();
        app.settle();
        TwoFactorFragment twoFactor = app.fragment(TwoFactorFragment.class);
        assertNotNull(app.fragments().toString(), twoFactor);
        String first = app.server.state().twoFactorCode("sam@example.com");

        twoFactor.resendButton.rightButton.callOnClick();
        app.settle();
        String second = app.server.state().twoFactorCode("sam@example.com");
        assertNotNull(second);
        assertNotSame("a new code was issued", first, second);
        twoFactor.codeEntry.setText(second);
        twoFactor.submitButton.rightButton.callOnClick();
        app.settle();

        assertTrue(customers().isUserAuthenticated());
    }

    /** Job 56: forgot password sends the reset for the typed email and returns to login for that email. */
    @Test
    public void forgotPasswordSendsTheReset() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("dana@example.com");
        ((ButtonBlock) login.getView().findViewById(R.id.frag_login_forgot_password_btn)).rightButton.callOnClick();
        app.settle();
        ForgotPasswordFragment forgot = app.fragment(ForgotPasswordFragment.class);
        assertNotNull(app.fragments().toString(), forgot);
        assertEquals("dana@example.com", forgot.emailField.getText());

        forgot.resetButton.rightButton.callOnClick();
        app.settle();
        LoginFragment back = app.fragment(LoginFragment.class);
        assertNotNull(app.fragments().toString(), back);
        assertEquals("dana@example.com", back.email);
    }

    /**
     * Job 54: social login cannot sign in here (no Facebook app id, no Google client id): the landing hides both
     * buttons, and a Google sign-in that comes back cancelled (request 444) leaves the buttons idle and nobody signed in.
     */
    @Test
    public void socialLoginHandOffComesBackCancelled() {
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertEquals(View.GONE, landing.googleSignInButton.getVisibility());
        assertEquals(View.GONE, landing.facebookButton.getVisibility());

        landing.setLoginButtonsLoading(true);
        landing.onActivityResult(444, android.app.Activity.RESULT_CANCELED, null);
        app.settle();
        assertTrue(landing.googleSignInButton.isEnabled());
        assertEquals(0, landing.emailLoginButton.getRightButtonState());
        assertFalse(customers().isUserAuthenticated());
    }

    /** Job 56: the sixth failed login offers the account-locked prompt; yes opens forgot password for that email. */
    @Test
    public void sixthFailedLoginOffersPasswordReset() {
        LoginFragment login = openEmailLogin();
        login.usernameField.setText("dana@example.com");
        login.passwordField.setText("wrong");
        for (int n = 0; n < 6; n++) {
            login.loginButton.rightButton.callOnClick();
            app.settle();
        }
        NotificationMessageDialogFragment prompt = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), prompt);
        assertEquals(app.current.getString(R.string.Account_Locked_Message), prompt.body);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();

        ForgotPasswordFragment forgot = app.fragment(ForgotPasswordFragment.class);
        assertNotNull(app.fragments().toString(), forgot);
        assertEquals("dana@example.com", forgot.emailField.getText());
    }
}
