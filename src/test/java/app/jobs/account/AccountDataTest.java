/*
 * Drives the logged-in app through the privacy and account-data screens and checks each outcome on
 * screen and, through a separate HTTP request to the server, in the stored customer record. Every
 * test starts from a fresh launch followed by a login with the credentials shared from
 * AccountManagementTest, and stops the driver afterwards. openPrivacy reaches the privacy page
 * through the navigation drawer, and the download-data and data-sharing tests continue from that
 * page. The delete tests go through the account overview instead, and they read the app's login
 * state from its Dagger component.
 */
package app.jobs.account;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static app.jobs.account.AccountManagementTest.EMAIL;
import static app.jobs.account.AccountManagementTest.ID;
import static app.jobs.account.AccountManagementTest.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.InputType;
import androidx.appcompat.app.AlertDialog;
import app.jobs.home.NavigationDrawer;
import app.login.account.DeleteLoginFragment;
import app.login.account.DownloadDataLoginFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.DataSharingFragment;
import app.ui.account.DownloadDataFinalFragment;
import app.ui.account.PrivacyPolicyFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.unionjoints.engage.R;
import org.robolectric.annotation.GraphicsMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section J, the customer's data: jobs 65 to 68 (privacy policy, download my data, delete account, data sharing). */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

    /**
     * Driver for the launched app and its server, replaced in every setup and stopped in teardown.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        // The app must be running before logIn, because logging in goes through the launched app.
        // The shared EMAIL and PASSWORD must belong to a customer the server already holds, since
        // no test here registers one.
        app = AccountManagementTest.startApp();
        AccountManagementTest.logIn(app, EMAIL, PASSWORD);
    }

    @After
    public void stop() {
        // Stopping after every test means the next setup begins from a new launch rather than the
        // screens this test left open.
        app.stop();
    }

    private PrivacyPolicyFragment openPrivacy() {
        // Opens the drawer and taps its privacy-policy entry. The failure message lists the
        // current fragments, so a navigation that goes astray shows where the app ended up.
        app.tap(NavigationDrawer.open(app).getView().findViewById(R.id.frag_nav_menu_privacy_policy_tv));
        PrivacyPolicyFragment privacy = app.fragment(PrivacyPolicyFragment.class);
        assertNotNull(app.fragments().toString(), privacy);
        return privacy;
    }

    /** Job 65: the privacy policy screen shows the agreement the server gives. */
    @Test
    public void privacyPolicyShowsTheAgreement() throws Exception {
        PrivacyPolicyFragment privacy = openPrivacy();
        // The expected text comes from the same content endpoint, so the test follows whatever
        // agreement the server holds rather than a fixed string.
        String text = AccountManagementTest.server(app, "GET", "v1/Content/PrivacyAgreement", null).get("ClientPrivacyAgreementContent").getAsString();
        // The server's content carries markup while the view shows plain text, so every <...> tag
        // is stripped before comparing; for example "<p>Hi</p>" becomes "Hi".
        assertEquals(text.replaceAll("<[^>]+>", ""), privacy.clientTextView.getText().toString());
    }

    /**
     * Job 66: download my data re-authenticates on a page that reads its instructions, the email and password with
     * their hints (the password masked), then the verify button; it asks the server to email the profile, then shows
     * the last page, its button worded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadMyDataAfterReauthentication() throws Exception {
        // Download-data is a link on the privacy page, not a drawer entry, so the privacy page is
        // opened first.
        app.tap(openPrivacy().getView().findViewById(com.unionjoints.engage.R.id.frag_privacy_policy_download_data_tv));
        DownloadDataLoginFragment login = app.fragment(DownloadDataLoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        // The page is rendered to a PNG under target; the test's native graphics mode makes this a
        // real drawing.
        app.savePng("target/pages/login_account_data.png");
        readDownwards(login.instructionsView, login.usernameField, login.passwordField, login.verifyButton);
        // The hints are read from the field's input layout. String.valueOf turns a missing hint
        // into the text "null", so the assertion fails instead of throwing.
        assertEquals(app.current.getString(R.string.Login_Email_Hint), String.valueOf(login.usernameField.inputLayout.getHint()));
        assertEquals(app.current.getString(R.string.Login_Password_Hint), String.valueOf(login.passwordField.inputLayout.getHint()));
        assertPasswordType(login.passwordField);
        app.type(login.usernameField, EMAIL);
        app.type(login.passwordField, PASSWORD);
        // Verification runs only after both fields are typed, and the tap goes to the container of
        // the block's right button.
        app.tap(login.verifyButton.rightButton.container);
        // The final page is recognised by its name in the fragment list, so any fragment whose
        // description contains DownloadDataFinalLanding passes.
        assertTrue(app.fragments().toString(), app.fragments().toString().contains("DownloadDataFinalLanding"));
        // isShown is false if the label or any of its ancestors is hidden, so this also proves
        // that the final page itself is visible.
        ButtonBlock back = app.fragment(DownloadDataFinalFragment.class).getView().findViewById(R.id.frag_download_data_final_btn);
        assertTrue(back.rightButton.label.isShown());
        assertEquals(app.current.getString(R.string.DownloadData_FinalButtonLabel), back.rightButton.label.getText().toString());
        app.savePng("target/pages/download_data_final.png");
    }

    private static void assertPasswordType(FloatingEditText field) {
        // Only the class and variation bits are kept, so extra flags such as no-suggestions do not
        // matter. A text field with the password variation passes, while a plain text field or the
        // visible-password variation fails.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                field.editText.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
    }

    /**
     * Job 67: delete account re-authenticates (the password masked), deletes the customer on the server and goes Home
     * logged out; its confirmation's buttons are readable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteAccountRemovesTheCustomer() throws Exception {
        // The delete link lives on the account overview, which is reached through the drawer's
        // account entry.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        app.tap(app.fragment(AccountOverviewFragment.class).deleteAccountText);
        // The confirmation pop-up: confirming moves on to re-authentication.
        NotificationMessageDialogFragment confirm = app.fragment(NotificationMessageDialogFragment.class);
        // Readability is checked while the confirmation is still showing, before its positive
        // button closes it.
        LoginJobsTest.assertPopUpButtonsReadable(app, confirm);
        // The pop-up's dialog is cast to AlertDialog to reach its positive button; the cast fails
        // if the fragment builds a different kind of dialog.
        app.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        DeleteLoginFragment login = app.fragment(DeleteLoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        assertPasswordType(login.passwordField);
        app.type(login.usernameField, EMAIL);
        app.type(login.passwordField, PASSWORD);
        app.tap(login.verifyButton.rightButton.container);
        // Deletion is proved on the server: the customer fetched by ID no longer has an EMail
        // field. An answer that is not JSON also gives an object without that field.
        assertFalse(AccountManagementTest.server(app, "GET", "v1/Customers/" + ID, null).has("EMail"));
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
        // The customer butler is read from the component that EngageDaggerManager holds, so the
        // check sees the app's own login state after it returns Home.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        assertFalse(component.provideCustomerButlerProvider.get().isUserAuthenticated());
    }

    /** Job 67, refused: a wrong password at the re-authentication keeps the account and shows the error. */
    @Test
    public void deleteAccountWithAWrongPasswordKeepsTheCustomer() throws Exception {
        // Same path as the successful delete, except that the confirmation's buttons are not
        // checked.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        app.tap(app.fragment(AccountOverviewFragment.class).deleteAccountText);
        NotificationMessageDialogFragment confirm = app.fragment(NotificationMessageDialogFragment.class);
        app.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        DeleteLoginFragment login = app.fragment(DeleteLoginFragment.class);
        app.type(login.usernameField, EMAIL);
        // Any password other than PASSWORD is refused by the server's authentication.
        app.type(login.passwordField, "wrong-password");
        app.tap(login.verifyButton.rightButton.container);
        // After the refusal the customer keeps its EMail on the server, the re-authentication page
        // stays, an error pop-up is present, and the user remains authenticated.
        assertTrue(AccountManagementTest.server(app, "GET", "v1/Customers/" + ID, null).has("EMail"));
        assertNotNull(app.fragments().toString(), app.fragment(DeleteLoginFragment.class));
        assertNotNull(app.fragments().toString(), app.fragment(NotificationMessageDialogFragment.class));
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        assertTrue(component.provideCustomerButlerProvider.get().isUserAuthenticated());
    }

    /** Job 68: stopping data sharing records the opt-out date on the server. */
    @Test
    public void dataSharingOptOutIsSaved() throws Exception {
        // Data sharing is a second link on the privacy page.
        app.tap(openPrivacy().getView().findViewById(com.unionjoints.engage.R.id.frag_privacy_policy_data_sharing_tv));
        DataSharingFragment sharing = app.fragment(DataSharingFragment.class);
        assertNotNull(app.fragments().toString(), sharing);
        app.tap(sharing.bbDataSharing.rightButton.container);
        // Only the presence of the opt-out date field is checked, not its value, so any recorded
        // date passes.
        assertTrue(AccountManagementTest.server(app, "GET", "v1/Customers/" + ID, null).has("DataSharingOptOutDate"));
    }
}
