/*
 * Robolectric tests of the signed-in member's loyalty screens, the Home loyalty cards, stored
 * value and the phone-based lookup of a pre-existing member. For most tests @Before starts the app
 * with AccountManagementTest's seeded account and captures the Dagger component. A test logs in,
 * opens the account screen so the drawer is a member's, then picks the screen under test.
 * Assertions check both what is drawn (fragments, texts, view sizes, the order views read in) and
 * what the app's butlers or the server state hold. openLookupForLegacyMember is public and static
 * so other tests can reach the lookup page with the same seeded member and customer.
 */
package app.jobs.loyalty;

import static app.jobs.LayoutsReadInOrderTest.readDownwards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.jobs.account.AccountManagementTest;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import app.home.HomeFragment;
import app.jobs.home.NavigationDrawer;
import app.login.account.LoyaltyLookupFragment;
import app.home.cards.Card;
import app.loyalty.offers.OffersCardController;
import app.loyalty.presenter.PunchCardHolder;
import app.loyalty.punchcard.LoyaltyPunchCardPresenter;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.storedvalue.StoredValueFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.barcode.BarcodeActivity;
import com.norsarel.ao.core.ui.storedvalue.StoredValueActivity;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import loyalty.barcode.BarcodeFragment;
import android.view.View;
import app.login.account.LoyaltyLookupVerificationFragment;
import app.login.account.LoyaltyMultipleAccountFragment;
import com.unionjoints.engage.R;
import org.robolectric.annotation.GraphicsMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sections K and L: loyalty member lookup, the barcode screen, the Home loyalty cards, stored value (jobs 69 to 72). */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /**
     * The stored-value card whose balance is read from server state after value is added; the
     * seeded balance is 20.00.
     */
    private static final String CARD = "7000000001";

    private AppDriver app;
    /**
     * Captured after startApp so the providers return the singletons of the running app, not a new
     * graph.
     */
    private DaggerEngageComponent component;

    @Before
    public void start() throws Exception {
        // A fresh app per test; the phone lookup test stops this one and starts its own.
        app = AccountManagementTest.startApp();
        component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 70: the barcode screen shows the member's points from the server's extended standings. */
    @Test
    public void barcodeScreenShowsTheStandings() {
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // A screen opened after the login (the account) has the drawer of a signed-in member.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_BARCODE_SELECTED);
        // app.current is put in the message, so a failed navigation names the activity actually
        // reached.
        assertTrue("reached " + app.current, app.current instanceof BarcodeActivity);
        BarcodeFragment barcode = app.fragment(BarcodeFragment.class);
        assertNotNull(app.fragments().toString(), barcode);
        // Non-empty plan data shows the loyalty butler really loaded the standings, so the 120
        // below did not come from some other text.
        assertTrue(component.provideLoyaltyButlerProvider.get().getPlanData().size() > 0);
        // app.texts gathers the texts on screen, and the seeded member's 120 points must be among
        // them.
        assertTrue(app.texts().toString(), app.texts().toString().contains("120"));
    }

    /** Job 71: for a loyalty member, Home shows the punch card and the offers card from the member's standings. */
    @Test
    public void homeShowsThePunchAndOffersCards() {
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // Home is opened again after the login, as when the customer comes back to it.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        // Home is picked again after the account screen so it is built for a signed-in member and
        // adds the loyalty cards.
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.fragments().toString(), home);
        List<Class<?>> shown = new ArrayList<>();
        // Card classes are collected and then tested with containsAll, so the cards' order and any
        // other cards do not matter.
        for (Card card : home.cardsAdapter.visibleCards) {
            shown.add(card.getClass());
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(LoyaltyPunchCardPresenter.class, OffersCardController.class)));
        assertTrue(component.provideLoyaltyButlerProvider.get().getPlanData().size() > 0);
        // The punch card is scrolled into view and drawn with the member's progress.
        int at = shown.indexOf(LoyaltyPunchCardPresenter.class);
        // The card's index in visibleCards is used as its adapter position when scrolling and when
        // looking up its holder.
        home.cardRecycler.scrollToPosition(at);
        // Layout has to run after the scroll; until then findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        app.settle();
        PunchCardHolder card = (PunchCardHolder) home.cardRecycler.findViewHolderForAdapterPosition(at);
        assertNotNull("punch card not drawn", card);
        // Heights above zero show that the progress text and the punch canvas were laid out with
        // real size, not just attached.
        assertTrue(card.progressText.isShown() && card.progressText.getHeight() > 0 && card.punchCardCanvas.getHeight() > 0);
        // The member's 120 points are 30 short of the next reward.
        assertTrue(app.texts().toString(), card.progressText.getText().toString().contains("30") && app.texts().contains(card.progressText.getText().toString()));
    }

    /** Job 72: the stored-value screen shows the card's balance; adding value with a new card raises it on the server. */
    @Test
    public void storedValueBalanceAndAddValue() {
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        // A screen opened after the login (the account) has the drawer of a signed-in member.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_STORED_VALUE_SELECTED);
        assertTrue("reached " + app.current, app.current instanceof StoredValueActivity);
        StoredValueFragment storedValue = app.fragment(StoredValueFragment.class);
        assertNotNull(app.fragments().toString(), storedValue);
        // compareTo ignores scale, so a balance of 20.0 or 20.00 passes equally, where equals
        // would reject the first.
        assertEquals(0, new BigDecimal("20.00").compareTo(component.provideStoredValueButlerProvider.get().getSvCard().getBalance()));
        // The amount picked on the value pager is read before paying, because the expected new
        // balance is built from it.
        int value = storedValue.valuePager.getCurrentValue();
        // A new card is entered, the transfer button pressed and the pop-up's confirmation accepted.
        storedValue.paymentWidget.setSelectedPaymentOption(10);
        app.type(storedValue.paymentWidget.newPaymentEntryWidget.cardNumberField, "4111111111111111");
        storedValue.paymentWidget.newPaymentEntryWidget.expDateField.setText("12/30");
        app.tap(storedValue.transferButton.rightButton.container);
        // The transfer must show a confirmation pop-up first; nothing is charged until it is
        // accepted.
        NotificationMessageDialogFragment confirm = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), confirm);
        // The dialog fragment's dialog is an AlertDialog, and its positive button is the
        // confirmation.
        app.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The expected balance is 20.00 plus the picked value, for example 20.00 + 25 = 45.00,
        // compared by scale-free compareTo against the server's balance for CARD.
        assertEquals(0, new BigDecimal("20.00").add(BigDecimal.valueOf(value)).compareTo(app.server.state().storedValueBalance(CARD)));
    }

    /**
     * Job 69: in a company whose loyalty members pre-date the app, a new customer finds the member by phone number,
     * picks the member's email, confirms it, and the member's card is linked to the account. The loyalty lookup reads
     * its instructions, phone, card number, Submit then the new-number button; the several-accounts page its text, its
     * instruction, the emails, Next then the new-loyalty button; the verification page its text, the hidden email's
     * label and value, the email field, Next, "not my email" and the new-loyalty button.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loyaltyLookupByPhoneLinksTheCard() throws Exception {
        // The app from @Before is stopped and startServer starts a new one, so this test seeds its
        // own member and customer before launch.
        app.stop();
        app = AppDriver.startServer();
        LoyaltyLookupFragment lookup = openLookupForLegacyMember(app);
        // GraphicsMode NATIVE makes the page really drawn, so the saved PNG shows the actual
        // layout.
        app.savePng("target/pages/loyalty_lookup.png");
        View page = lookup.getView();
        // readDownwards checks that these views sit top to bottom in the order listed in the
        // comment above.
        readDownwards(lookup.instructionsText, lookup.phoneNumberField, lookup.loyaltyNumberField, lookup.submitButton,
                page.findViewById(R.id.frag_loyalty_lookup_negative_bb));
        // The phone is typed formatted while the member was seeded with digits only, so the lookup
        // has to match the two forms.
        app.type(lookup.phoneNumberField, "(212) 555-0188");
        app.tap(lookup.submitButton.rightButton.container);

        LoyaltyMultipleAccountFragment accounts = app.fragment(LoyaltyMultipleAccountFragment.class);
        assertNotNull(app.fragments().toString(), accounts);
        app.savePng("target/pages/loyalty_lookup_multiple_account.png");
        page = accounts.getView();
        readDownwards(page.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_tv),
                page.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_label_tv), accounts.emailRadioGroup,
                accounts.nextButton, page.findViewById(R.id.frag_loyalty_lookup_multiple_account_negative_bb));
        // The first email option is picked; Next needs a choice before it leads on to
        // verification.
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
        // The back button is brought into view before the email is typed and Next is tapped.
        app.show(verify.backButton.rightButton.container);
        app.type(verify.emailField, "lee@example.com");
        app.tap(verify.positiveButton.rightButton.container);
        String id = app.server.state().customerId("lee@example.com");
        // The customer's record must now hold the seeded member's card number, so the chosen
        // member is the one linked.
        assertEquals("7000000099", AccountManagementTest.server(app, "GET", "v1/Customers/" + id, null)
                .get("LoyaltyCardNumber").getAsString());
    }
    /**
     * In a company whose loyalty members pre-date the app, with the started stand-in server holding member Lee (card
     * 7000000099, phone 212 555 0188), launches the app, logs Lee in as a new customer and opens the lookup page.
     */
    public static LoyaltyLookupFragment openLookupForLegacyMember(AppDriver app) throws Exception {
        // Order matters here: the setting, member profile and customer are all seeded on the
        // server before launch, and only then does the login take place. The member and the
        // customer share the same email and phone, so the phone lookup and the email verification
        // both match.
        app.server.state().setSetting("MobileEnrollExistingLoyaltyMembers", "true");
        AccountManagementTest.server(app, "POST", "v1/loyaltyproxy/DEMO/members/7000000099/profile", "{\"cardNumber\":\"7000000099\","
                + "\"firstName\":\"Lee\",\"lastName\":\"Legacy\",\"emailAddress\":\"lee@example.com\",\"phoneNumber\":\"2125550188\"}");
        AccountManagementTest.server(app, "PUT", "v1/Customers", "{\"Customer\":{\"EMail\":\"lee@example.com\",\"FirstName\":\"Lee\","
                + "\"LastName\":\"Legacy\",\"VoicePhone\":\"2125550188\"},\"Password\":\"Passw0rd!\"}");
        AccountManagementTest.launch(app);
        AccountManagementTest.logIn(app, "lee@example.com", "Passw0rd!");
        // As in the card tests, the prompt's positive-button event is fired directly instead of
        // tapping through the prompt.
        app.navigate(NavEvent.LOYALTY_LOOKUP_PROMPT_POSITIVE_BUTTON_PRESSED, null);
        LoyaltyLookupFragment lookup = app.fragment(LoyaltyLookupFragment.class);
        assertNotNull(app.fragments().toString(), lookup);
        return lookup;
    }
}
