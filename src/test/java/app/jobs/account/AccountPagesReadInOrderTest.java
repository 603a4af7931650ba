package app.jobs.account;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.jobs.checkout.Orders;
import app.jobs.loyalty.LoyaltyJobsTest;
import app.login.account.DownloadDataLoginFragment;
import app.login.account.GuestRegistrationFragment;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.login.account.LoyaltyLookupFragment;
import app.login.account.LoyaltyLookupVerificationFragment;
import app.login.account.LoyaltyMultipleAccountFragment;
import app.login.account.TwoFactorFragment;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.CustomerInfoFragment;
import app.jobs.home.NavigationDrawer;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 50 item 1: the account and loyalty-lookup pages that kept their views in id order read top to bottom as a
 * customer fills them (instructions, the fields in order, the button that acts last), each control tapped on screen.
 * Each page is saved as a PNG under target/pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPagesReadInOrderTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Job 61: edit account reads its label, the name, email and phone fields, the shown extras, then Save. */
    @Test
    public void editAccountInfoReadsLabelFieldsThenSave() throws Exception {
        app = AccountManagementTest.startApp();
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        app.tap(app.fragment(AccountOverviewFragment.class).editAccountText);
        CustomerInfoFragment edit = app.fragment(CustomerInfoFragment.class);
        assertNotNull(app.fragments().toString(), edit);
        app.savePng("target/pages/customer_info.png");
        View page = edit.getView();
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
        app.tap(edit.optInCheckBox);
        edit.firstNameField.setText("Danielle");
        edit.phoneField.setText("212 555 0123");
        app.tap(edit.continueButton.rightButton.container);
        assertEquals("Danielle", AccountManagementTest.server(app, "GET", "v1/Customers/" + AccountManagementTest.ID, null)
                .get("FirstName").getAsString());
    }

    /** Job 51: guest checkout reads the first and last name, email, phone, the terms, then Continue. */
    @Test
    public void guestRegistrationReadsNamesContactTermsThenContinue() throws Exception {
        app = AppDriver.startApp();
        Orders.fillCart(app, 1, 1, 11);
        Orders.checkOutFromHome(app);
        app.tap(app.fragment(LoginLandingFragment.class).guestCheckoutButton.rightButton.container);
        GuestRegistrationFragment guest = app.fragment(GuestRegistrationFragment.class);
        assertNotNull(app.fragments().toString(), guest);
        app.savePng("target/pages/guest_registration.png");
        readDownwards(guest.fetFirstName, guest.fetLastName, guest.fetEmail, guest.fetPhoneNumber, guest.ctvTermsAndPrivacy,
                guest.bbContinue);
        app.show(guest.bbContinue.rightButton.container);
    }

    /** Job 66: the download-my-data login reads its instructions, the email and password with their hints, then the verify button. */
    @Test
    public void downloadDataLoginReadsInstructionsEmailPasswordThenVerify() throws Exception {
        app = AccountManagementTest.startApp();
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        app.tap(NavigationDrawer.open(app).getView().findViewById(R.id.frag_nav_menu_privacy_policy_tv));
        app.tap(app.current.findViewById(R.id.frag_privacy_policy_download_data_tv));
        DownloadDataLoginFragment login = app.fragment(DownloadDataLoginFragment.class);
        assertNotNull(app.fragments().toString(), login);
        app.savePng("target/pages/login_account_data.png");
        readDownwards(login.instructionsView, login.usernameField, login.passwordField, login.verifyButton);
        assertEquals(app.current.getString(R.string.Login_Email_Hint), String.valueOf(login.usernameField.inputLayout.getHint()));
        assertEquals(app.current.getString(R.string.Login_Password_Hint), String.valueOf(login.passwordField.inputLayout.getHint()));
        login.usernameField.setText(AccountManagementTest.EMAIL);
        login.passwordField.setText(AccountManagementTest.PASSWORD);
        app.tap(login.verifyButton.rightButton.container);
        assertTrue(app.fragments().toString(), app.fragments().toString().contains("DownloadDataFinalLanding"));
    }

    /** Job 53: the two-factor page reads its instructions, the code field, Submit, then Resend. */
    @Test
    public void twoFactorReadsInstructionsCodeThenButtons() throws Exception {
        app = AppDriver.startApp();
        LoginFragment login = LoginJobsTest.openEmailLogin(app);
        login.usernameField.setText("sam@example.com");
        login.passwordField.setText("Passw0rd!");
        app.tap(login.loginButton.rightButton.container);
        TwoFactorFragment twoFactor = app.fragment(TwoFactorFragment.class);
        assertNotNull(app.fragments().toString(), twoFactor);
        app.savePng("target/pages/login_auth_2fa.png");
        readDownwards(twoFactor.getView().findViewById(R.id.frag_login_auth_2fa_instructions_tv), twoFactor.codeEntry,
                twoFactor.submitButton, twoFactor.resendButton);
        app.show(twoFactor.resendButton.rightButton.container);
        twoFactor.codeEntry.setText(app.server.state().twoFactorCode("sam@example.com"));
        app.tap(twoFactor.submitButton.rightButton.container);
    }

    /**
     * Job 69: in a company whose loyalty members pre-date the app, a new customer finds the member by phone number,
     * picks the member's email, confirms it, and the member's card is linked to the account. The loyalty lookup reads
     * its instructions, phone, card number, Submit then the new-number button; the several-accounts page its text, its
     * instruction, the emails, Next then the new-loyalty button; the verification page its text, the hidden email's
     * label and value, the email field, Next, "not my email" and the new-loyalty button.
     */
    @Test
    public void loyaltyLookupPagesReadInOrder() throws Exception {
        app = AppDriver.startServer();
        LoyaltyLookupFragment lookup = LoyaltyJobsTest.openLookupForLegacyMember(app);
        app.savePng("target/pages/loyalty_lookup.png");
        View page = lookup.getView();
        readDownwards(lookup.instructionsText, lookup.phoneNumberField, lookup.loyaltyNumberField, lookup.submitButton,
                page.findViewById(R.id.frag_loyalty_lookup_negative_bb));
        lookup.phoneNumberField.setText("(212) 555-0188");
        app.tap(lookup.submitButton.rightButton.container);

        LoyaltyMultipleAccountFragment accounts = app.fragment(LoyaltyMultipleAccountFragment.class);
        assertNotNull(app.fragments().toString(), accounts);
        app.savePng("target/pages/loyalty_lookup_multiple_account.png");
        page = accounts.getView();
        readDownwards(page.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_tv),
                page.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_label_tv), accounts.emailRadioGroup,
                accounts.nextButton, page.findViewById(R.id.frag_loyalty_lookup_multiple_account_negative_bb));
        app.tap(accounts.emailRadioGroup.getChildAt(0));
        app.tap(accounts.nextButton.rightButton.container);

        LoyaltyLookupVerificationFragment verify = app.fragment(LoyaltyLookupVerificationFragment.class);
        assertNotNull(app.fragments().toString(), verify);
        app.savePng("target/pages/loyalty_lookup_verification.png");
        page = verify.getView();
        readDownwards(page.findViewById(R.id.frag_loyalty_lookup_verification_instructions_tv),
                page.findViewById(R.id.frag_loyalty_lookup_verification_hidden_email_label_tv),
                page.findViewById(R.id.frag_loyalty_lookup_verification_hidden_email_tv), verify.emailField,
                verify.positiveButton, verify.backButton, page.findViewById(R.id.frag_loyalty_lookup_verification_negative_bb));
        app.show(verify.backButton.rightButton.container);
        verify.emailField.setText("lee@example.com");
        app.tap(verify.positiveButton.rightButton.container);
        String id = app.server.state().customerId("lee@example.com");
        assertEquals("7000000099", AccountManagementTest.server(app, "GET", "v1/Customers/" + id, null)
                .get("LoyaltyCardNumber").getAsString());
    }
}
