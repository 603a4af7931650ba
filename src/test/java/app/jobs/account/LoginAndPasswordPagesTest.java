/*
 * Drives both change-password pages through AppDriver while the server requires complex passwords,
 * checking each page's reading order, hints and button wording, and that only a strong, matching
 * password reaches the server. Each test first calls startWithComplexPasswords, which sets the
 * server setting before the app launches and fills the shared app field; stop tears it down after
 * every test. Which password the page sent is never read from the page itself. Instead, signsIn
 * asks the server whether a password now authenticates, so the old password working and the weak
 * one failing show that nothing wrong was submitted.
 */
package app.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.jobs.home.NavigationDrawer;
import app.jobs.sites.HomeSiteCardJobTest;
import app.login.account.ForgotPasswordFragment;
import app.login.account.LoginFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.ChangePasswordFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Both change password pages (job 57) as drawn and used, with complex passwords required. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginAndPasswordPagesTest {

    /**
     * Taken from AccountManagementTest so that its logIn helper and the signsIn probes here use
     * the same account.
     */
    private static final String EMAIL = AccountManagementTest.EMAIL, PASSWORD = AccountManagementTest.PASSWORD;
    /**
     * STRONG mixes upper and lower case, digits and symbols, while WEAK is lowercase letters only,
     * so only STRONG should pass the complexity rule.
     */
    private static final String STRONG = "N3w-Passw0rd!", WEAK = "weakpassword";

    private AppDriver app;

    @After
    public void stop() {
        // Runs after every test so the next test starts its own app and server.
        app.stop();
    }

    /** Starts the app against the stand-in server with complex passwords required. */
    private void startWithComplexPasswords() throws Exception {
        app = AppDriver.startServer();
        // Must be set on the server state before launch, so the launched app runs with complex
        // passwords required.
        app.server.state().setSetting("MobileComplexPasswordRequired", "true");
        AccountManagementTest.launch(app);
    }

    private String word(int id) {
        // Resolves expected texts from the app's own resources through the current activity, so
        // assertions compare against what the page should show.
        return app.current.getString(id);
    }

    private boolean signsIn(String password) throws Exception {
        // Posts the credentials straight to the server's authenticate endpoint and treats an
        // AccessToken in the reply as success; for example, after the strong password is saved,
        // signsIn(STRONG) is true and signsIn(PASSWORD) is expected to be false.
        return AccountManagementTest.server(app, "POST", "v1/Authenticate/2FA",
                "{\"Email\":\"" + EMAIL + "\",\"Password\":\"" + password + "\"}").has("AccessToken");
    }

    private void assertWords(ButtonBlock button, int label) {
        // The label must be shown on screen, not merely hold the right text.
        assertTrue(button.rightButton.label.isShown());
        assertEquals(word(label), button.rightButton.label.getText().toString());
    }

    private void assertHint(FloatingEditText field, int hint) {
        // String.valueOf turns a null hint into "null", so a missing hint fails the comparison
        // instead of throwing.
        assertEquals(word(hint), String.valueOf(field.inputLayout.getHint()));
    }

    /** Types a weak password, then a mismatch, then a strong one, tapping submit each time; only the strong one is sent. */
    private void weakMismatchThenStrong(FloatingEditText newField, FloatingEditText confirm, ButtonBlock submit)
            throws Exception {
        app.type(newField, WEAK);
        app.type(confirm, WEAK);
        app.tap(submit.rightButton.container);
        // A refused weak password leaves the account unchanged, which shows up as WEAK not signing
        // in.
        assertFalse("a weak password was sent", signsIn(WEAK));

        app.type(newField, STRONG);
        // The confirmation differs only by a trailing "x", so the mismatch check fails here while
        // the strength check passes.
        app.type(confirm, STRONG + "x");
        app.tap(submit.rightButton.container);
        String mismatch = word(R.string.Kiosk_Password_Login_Wrong_Password_Title);
        // The mismatch message must be the confirm field's error and must also appear among the
        // on-screen texts.
        assertEquals(mismatch, String.valueOf(confirm.inputLayout.getError()));
        assertTrue(app.texts().toString(), app.texts().contains(mismatch));
        // Names the screenshot after the confirm field's resource entry name, so the two pages'
        // mismatch shots get different files.
        app.savePng("target/pages/mismatch_" + confirm.getResources().getResourceEntryName(confirm.getId()) + ".png");
        // The original password still signs in, proving that neither the weak nor the mismatched
        // attempt changed it.
        assertTrue(signsIn(PASSWORD));

        // Only the confirmation is retyped, because the new-password field still holds STRONG from
        // the previous step.
        app.type(confirm, STRONG);
        app.tap(submit.rightButton.container);
        assertTrue("the strong password was not sent", signsIn(STRONG));
    }

    /** Job 57 from the account: the page has its title, hinted fields and a worded button; only a strong password is sent. */
    @Test
    public void accountChangePasswordSendsOnlyAStrongPassword() throws Exception {
        startWithComplexPasswords();
        AccountManagementTest.logIn(app, EMAIL, PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        // The account page is reached from the drawer, then through the overview's change-password
        // text.
        app.tap(app.fragment(AccountOverviewFragment.class).changePasswordText);
        ChangePasswordFragment change = app.fragment(ChangePasswordFragment.class);
        assertNotNull(app.fragments().toString(), change);
        View toolbar = change.getView().findViewById(R.id.toolbar);
        assertNotNull("no toolbar", toolbar);
        assertTrue(app.texts().toString(), app.texts().contains(word(R.string.Account_ChangePassword_Title)));
        HomeSiteCardJobTest.assertReadDownwards(toolbar, change.currentPassword, change.newPassword,
                change.passwordValidator, change.confirmPassword, change.submitButton);
        assertHint(change.currentPassword, R.string.Account_ChangePassword_CurrentPassword);
        assertHint(change.newPassword, R.string.Account_ChangePassword_NewPassword);
        assertHint(change.confirmPassword, R.string.CreateAccount_Confirm);
        assertWords(change.submitButton, R.string.Account_SaveButtonTitle);
        app.savePng("target/pages/change_password.png");

        // Only the account page asks for the current password; the forced page has no such field.
        app.type(change.currentPassword, PASSWORD);
        weakMismatchThenStrong(change.newPassword, change.confirmPassword, change.submitButton);
    }

    /** Job 57 at login after a reset: the email-locked login reads in order, then the forced change page likewise. */
    @Test
    public void forcedChangePasswordReadsInOrderAndSendsOnlyAStrongPassword() throws Exception {
        startWithComplexPasswords();
        LoginFragment login = LoginJobsTest.openEmailLogin(app);
        app.type(login.usernameField, EMAIL);
        // With the email typed, forgot password then reset brings the app back to a login page
        // tied to that email.
        app.tap(((ButtonBlock) login.getView().findViewById(R.id.frag_login_forgot_password_btn)).rightButton.container);
        app.tap(app.fragment(ForgotPasswordFragment.class).resetButton.rightButton.container);

        LoginFragment again = app.fragment(LoginFragment.class);
        assertEquals(EMAIL, again.email);
        HomeSiteCardJobTest.assertReadDownwards(again.toolbar, again.usernameField, again.passwordField, again.loginButton,
                again.getView().findViewById(R.id.frag_login_forgot_password_instructions_tv),
                again.getView().findViewById(R.id.frag_login_forgot_password_btn));
        assertWords(again.loginButton, R.string.Login_LoginButton_Title);
        app.type(again.passwordField, PASSWORD);
        app.tap(again.loginButton.rightButton.container);
        // The two-factor offer may follow the login; declining it lets the flow go on to the
        // forced change page.
        LoginJobsTest.declineTwoFactorOffer(app);

        // Fully qualified because the account page's ChangePasswordFragment is imported under the
        // same simple name.
        app.login.account.ChangePasswordFragment change = app.fragment(app.login.account.ChangePasswordFragment.class);
        assertNotNull(app.current + " " + app.fragments(), change);
        View view = change.getView();
        assertTrue(app.texts().toString(), app.texts().contains(word(R.string.Account_ChangePassword_Title)));
        HomeSiteCardJobTest.assertReadDownwards(view.findViewById(R.id.toolbar),
                view.findViewById(R.id.frag_login_change_password_instruction_tv), change.newPasswordField,
                change.passwordValidator, change.confirmPasswordField, change.submitButton);
        assertHint(change.newPasswordField, R.string.Account_ChangePassword_NewPassword);
        assertHint(change.confirmPasswordField, R.string.CreateAccount_Confirm);
        assertWords(change.submitButton, R.string.Account_SaveButtonTitle);
        app.savePng("target/pages/login_change_password.png");

        weakMismatchThenStrong(change.newPasswordField, change.confirmPasswordField, change.submitButton);
    }
}
