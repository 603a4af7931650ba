/*
 * Drives the pay-at-table flow end to end for a logged-in customer with loyalty, against check
 * 1234 served by the test server. Every test starts from a logged-in app made in start(), and
 * stop() shuts it down. openCheckCode finds and taps the table-service card on Home. submitCode
 * adds typing and submitting a code, and the split-check and feedback tests reuse both. The pay
 * tests go from the check screen through the tip and payment screens, via tipAndPayByNewCard, to
 * the post-order confirmation. They then read the check's balance from the server's state. Layout
 * tests check reading order with Drawn on natively drawn screens, and error tests check that a bad
 * code or share leaves the customer where they were.
 */
package app.jobs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.home.HomeFragment;
import app.jobs.checkout.Drawn;
import app.order.cancel.CheckInConfirmationFragment;
import app.start.AppDriver;
import app.tableservice.check.ui.CheckCodeFragment;
import app.tableservice.check.ui.QrScannerFragment;
import app.tableservice.check.ui.TableServiceCheckFragment;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import com.norsarel.ao.core.ui.tableservice.TableServiceActivity;
import com.unionjoints.engage.R;
import java.math.BigDecimal;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import ui.tableservice.TableServiceLoyaltyCard;
import ui.tableservice.TableServiceReceiptCardHolder;

/** Section M, table service (pay at table), for the logged-in customer with loyalty, against check 1234 ($13.18). */
@RunWith(RobolectricTestRunner.class)
public class TableServiceJobsTest {

    /**
     * Made fresh by start() before each test; every helper here drives this one app.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = Launch.app();
        // Login comes first, since Home shows the table-service card only to a signed-in member.
        Launch.login(app);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Taps the table-service card that Home shows a signed-in member of a company serving the mobile-pay keys, as
     * job 73 starts, and returns the check code screen it opens. The member opens the app again, so Home is drawn for
     * the member.
     */
    static CheckCodeFragment openCheckCode(AppDriver app) {
        // Relaunching makes Home draw again for the member who just logged in, so its card list
        // includes the table-service card.
        app.launchApp();
        HomeFragment home = app.fragment(HomeFragment.class);
        // Maps the visible cards to their classes and takes the first TableServiceLoyaltyCard.
        // indexOf gives -1 when there is none, which the next assertion catches with the card list
        // as its message.
        int at = home.cardsAdapter.visibleCards.stream().map(Object::getClass).collect(Collectors.toList()).indexOf(TableServiceLoyaltyCard.class);
        assertTrue(home.cardsAdapter.visibleCards.toString(), at >= 0);
        // RecyclerView binds holders only for laid-out positions. Scrolling and settling first
        // keeps findViewHolderForAdapterPosition from returning null for a card below the fold.
        home.cardRecycler.scrollToPosition(at);
        app.settle();
        // The card at that position is bound by a TableServiceReceiptCardHolder, and its
        // receiptContainer is the part that takes the tap.
        app.tap(((TableServiceReceiptCardHolder) home.cardRecycler.findViewHolderForAdapterPosition(at)).receiptContainer);
        CheckCodeFragment codeScreen = app.fragment(CheckCodeFragment.class);
        assertNotNull(app.fragments().toString(), codeScreen);
        return codeScreen;
    }

    /** Types the check code on the check code screen and submits it, as job 73 does. */
    static void submitCode(AppDriver app, String code) {
        // Does not check the outcome, because an unknown code stays on the code screen; callers
        // assert which screen they reached.
        CheckCodeFragment codeScreen = openCheckCode(app);
        app.type(codeScreen.codeInput, code);
        app.tap(codeScreen.submitButton.rightButton.container);
    }

    private void press(ButtonBlock button) {
        // Taps the right-hand button of a ButtonBlock, the one these screens use for continue, pay
        // and submit.
        app.tap(button.rightButton.container);
    }

    /** From the tip screen: keep the offered tip, pay with a new card, and return to the confirmation. */
    private void tipAndPayByNewCard() {
        TipFragment tip = app.fragment(TipFragment.class);
        assertNotNull(app.fragments().toString(), tip);
        // Continue without touching the tip controls, so whatever tip the screen offers is kept.
        press(tip.getView().findViewById(R.id.frag_tip_continue_bb));
        app.settle();
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        assertNotNull(app.fragments().toString(), payment);
        // The entry for a new card, not a saved one.
        PaymentEntryWidget card = payment.paymentWidget.newPaymentEntryWidget;
        // The number is typed, while the expiry below is set with setText directly.
        app.type(card.cardNumberField, "4111111111111111");
        card.expDateField.setText("12/30");
        press(payment.submitButton);
        // settle lets the payment finish and the app move on before callers check for
        // PostOrderActivity.
        app.settle();
    }

    /**
     * Job 73: the check code page reads its icon, its text, the code field, the camera that scans a code, then Submit;
     * the code is looked up on the mobile-pay server and the check screen opens with it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkCodeOpensTheCheck() throws Exception {
        CheckCodeFragment code = openCheckCode(app);
        // The screenshot is taken before typing, so it shows the empty code field.
        app.savePng("target/screens/table-service-check-code.png");
        View page = code.getView();
        View camera = page.findViewById(R.id.frag_table_service_check_code_qr_code_iv);
        // The order runs: icon, text, code field, camera icon, Submit.
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_check_code_icon_iv),
                page.findViewById(R.id.frag_table_service_check_code_content_tv), code.codeInput, camera, code.submitButton);
        app.type(code.codeInput, "1234");
        app.tap(code.submitButton.rightButton.container);
        // The check opens in TableServiceActivity; the current activity is the failure message.
        assertTrue(String.valueOf(app.current), app.current instanceof TableServiceActivity);
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceCheckFragment.class));
        // The lookup must have reached the server as a GET for this code.
        assertTrue(app.server.requests().contains("GET check/1234"));
        // The table-service butler keeps the submitted code, so later payment calls go to this
        // check.
        assertEquals("1234", ((DaggerEngageComponent) EngageDaggerManager.getInjector())
                .provideTableServiceButlerProvider.get().getCheckCode());
    }

    /** Job 73 with table-service loyalty on: the customer's loyalty card is attached to the check before it opens. */
    @Test
    public void checkCodeAttachesLoyalty() {
        ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSettingsButlerProvider.get()
                .overrideSetting("mobiletableserviceloyaltyenabled", new Setting(true));
        // The setting is overridden before the code is submitted, so it is in effect when the
        // check opens.
        submitCode(app, "1234");
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceCheckFragment.class));
        // The loyalty POST carries the check code and the loyalty number in its path; the request
        // log is the failure message.
        assertTrue(app.server.requests().toString(), app.server.requests().contains("POST check/1234/loyalty/7000000001"));
        // The butler also records that loyalty was applied to the check.
        assertTrue(((DaggerEngageComponent) EngageDaggerManager.getInjector())
                .provideTableServiceButlerProvider.get().hasLoyaltyBeenApplied());
    }

    /** Job 73, error path: an unknown code stays on the code screen. */
    @Test
    public void unknownCheckCodeStaysOnTheCodeScreen() {
        submitCode(app, "9999");
        assertNotNull(app.fragments().toString(), app.fragment(CheckCodeFragment.class));
        // fragment() gives null when no such fragment is shown, so the check screen never opened.
        assertEquals(null, app.fragment(TableServiceCheckFragment.class));
    }

    /**
     * Job 74: with the camera allowed, the camera icon opens the QR scanner screen. The scan itself needs a camera,
     * which this host has not.
     */
    @Test
    public void cameraIconOpensTheScanner() {
        // Granting the camera permission first lets the tap open the scanner instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tap(openCheckCode(app).getView().findViewById(R.id.frag_table_service_check_code_qr_code_iv));
        assertTrue(String.valueOf(app.current), app.current instanceof TableServiceActivity);
        assertNotNull(app.fragments().toString(), app.fragment(QrScannerFragment.class));
    }

    /** Job 75: pay the whole check: tip, a new card, the check is paid on the server and the confirmation opens. */
    @Test
    public void payTheCheckInFull() {
        submitCode(app, "1234");
        // On the check screen, the right button of the pay block is Pay in full.
        press(app.fragment(TableServiceCheckFragment.class).getView().findViewById(R.id.frag_table_service_check_pay_check_bb));
        app.settle();
        tipAndPayByNewCard();
        assertTrue(String.valueOf(app.current), app.current instanceof PostOrderActivity);
        assertNotNull(app.fragments().toString(), app.fragment(CheckInConfirmationFragment.class));
        // compareTo is used because BigDecimal.equals also compares scale, and a balance of 0.00
        // does not equal ZERO under equals.
        assertEquals(0, BigDecimal.ZERO.compareTo(app.server.state().checkBalanceDue("1234")));
    }

    /**
     * Job 76: split the check evenly in two and pay one share; half the check stays due. The check reads its number,
     * its lines, the amounts, the total beside its label, then Pay part and Pay in full side by side, Pay in full on one or two lines; the split check
     * its header, the check's total, the split choices, the customer's total beside its amount, then Continue, with no
     * blank remaining-balance line on an unpaid check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payHalfOfASplitCheck() throws Exception {
        submitCode(app, "1234");
        View page = app.fragment(TableServiceCheckFragment.class).getView();
        app.savePng("target/screens/table-service-check.png");
        RecyclerView lines = page.findViewById(R.id.frag_table_service_check_items_rv);
        View label = page.findViewById(R.id.frag_table_service_check_total_label_tv);
        ButtonBlock payButtons = page.findViewById(R.id.frag_table_service_check_pay_check_bb);
        // Only drawn rows exist as children, so the first and last children stand for the line
        // list's top and bottom.
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_check_title_tv), lines.getChildAt(0),
                lines.getChildAt(lines.getChildCount() - 1), page.findViewById(R.id.frag_table_service_check_payment_amounts_widget),
                label, payButtons);
        // The total's value sits to the right of its label on the same row.
        Drawn.readAcross(page, label, page.findViewById(R.id.frag_table_service_check_total_value_tv));
        // Pay part is on the left, Pay in full on the right.
        Drawn.readAcross(page, payButtons.leftButton.container, payButtons.rightButton.container);
        // A label wrapping to three or more lines fails, and the message reports the count.
        assertTrue("Pay in full on " + payButtons.rightButton.label.getLineCount() + " lines",
                payButtons.rightButton.label.getLineCount() <= 2);
        app.tap(payButtons.leftButton.container);
        TableServiceSplitCheckFragment split = app.fragment(TableServiceSplitCheckFragment.class);
        assertNotNull(app.fragments().toString(), split);
        // Choosing evenly without changing the count splits in two, as the 6.59 balance below
        // bears out.
        app.tap(split.splitPaymentWidget.evenlyRadio);
        app.savePng("target/screens/table-service-split-check.png");
        page = split.getView();
        label = page.findViewById(R.id.frag_table_service_split_check_total_label_tv);
        // The check's total on the split page is found by the check screen's own view id.
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_split_check_title_tv),
                page.findViewById(R.id.frag_table_service_check_total_label_tv), split.splitPaymentWidget, label, split.buttonBar);
        Drawn.readAcross(page, label, split.totalValueText);
        // isShown is false for a hidden line or one with a hidden ancestor, so an unpaid check
        // passes only with that line out of view.
        assertFalse("a blank remaining balance line", page.findViewById(R.id.frag_table_service_check_remaining_balance_label_tv).isShown());
        press(split.buttonBar);
        app.settle();
        tipAndPayByNewCard();
        assertTrue(String.valueOf(app.current), app.current instanceof PostOrderActivity);
        // Worked: half of 13.18 is 6.59 paid, leaving 6.59 due. assertEquals goes through
        // BigDecimal.equals, so the balance must also have scale 2.
        assertEquals(new BigDecimal("6.59"), app.server.state().checkBalanceDue("1234"));
    }

    /**
     * Job 76, error path: a share larger than the check is refused with a notice, on the split screen; the amount is
     * typed, cleared and typed again, as a customer changes it, and the new one is the share sent.
     */
    @Test
    public void splitShareAboveTheCheckIsRefused() {
        TableServiceSplitCheckFragment split = splitByAmount();
        // Typing 5.00, clearing and typing again mimics a customer changing the share. The refusal
        // is then checked against the last value, 20.00.
        app.type(split.splitPaymentWidget.byAmountWidget.amountEditText, "5.00");
        app.type(split.splitPaymentWidget.byAmountWidget.amountEditText, "");
        // 20.00 exceeds the check's 13.18, so Continue must refuse it.
        app.type(split.splitPaymentWidget.byAmountWidget.amountEditText, "20.00");
        press(split.buttonBar);
        app.settle();
        // Still on the split screen and with no tip screen, so nothing moved on.
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceSplitCheckFragment.class));
        assertEquals(null, app.fragment(TipFragment.class));
        // The refusal shows as a notification pop-up with this tag in the fragment list.
        assertTrue(app.fragments().toString(), app.fragments().contains("NotificationMessageDialogFragment [notification_popup]"));
        // The butler's balance to pay stays zero, so the refused share was never taken as the
        // amount.
        assertEquals(0, BigDecimal.ZERO.compareTo(((DaggerEngageComponent) EngageDaggerManager.getInjector())
                .provideTableServiceButlerProvider.get().getBalanceToPay()));
    }

    /** Opens check 1234's split screen by its Pay part button and chooses to split by amount. */
    private TableServiceSplitCheckFragment splitByAmount() {
        submitCode(app, "1234");
        ButtonBlock payButtons = app.fragment(TableServiceCheckFragment.class).getView()
                .findViewById(R.id.frag_table_service_check_pay_check_bb);
        // Pay part, the left button, opens the split screen.
        app.tap(payButtons.leftButton.container);
        TableServiceSplitCheckFragment split = app.fragment(TableServiceSplitCheckFragment.class);
        // Switching to by amount shows the amount field that callers type into.
        app.tap(split.splitPaymentWidget.byAmountRadio);
        return split;
    }

    /**
     * Job 76, typing on: a customer who keeps typing digits past the largest amount the field holds stays on the split
     * screen, and the share is the last amount it held.
     */
    @Test
    public void splitShareTypedPastTheLargestAmountKeepsTheLastOne() {
        TableServiceSplitCheckFragment split = splitByAmount();
        FloatingEditText amount = split.splitPaymentWidget.byAmountWidget.amountEditText;
        app.type(amount, "5.00");
        // The field's text after typing 5.00, as the field formats it; the overlong input is built
        // on this.
        String shown = amount.getText();
        // Appends more digits than the field takes, so the whole text is refused.
        app.type(amount, shown + "123456789");
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceSplitCheckFragment.class));
        // The field keeps its last text unchanged rather than a truncated or partial value.
        assertEquals(shown, amount.getText());
        // The share the widget reports is still 5.00, compared by value so scale does not matter.
        assertEquals(0, new BigDecimal("5.00").compareTo(split.splitPaymentWidget.byAmountWidget.getPartialAmount()));
    }
}
