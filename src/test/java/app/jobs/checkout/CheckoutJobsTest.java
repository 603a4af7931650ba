/*
 * Drives checkout from Home through tip, payment, review and placement, and checks both the screen
 * reached and the server state each step leaves. Each test starts from AppDriver.startApp and uses
 * Orders helpers that walk the flow to a given page. Order, tip and payment state are read from
 * butlers on Orders.component(), and the server's records from app.server.state(). Tests needing
 * another payment type stop that app and start a server-backed one, changing the setting before
 * the flow begins. onScreen and assertAmountRows are shared layout checks.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.checkout.tip.EditOrderActionListener;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.login.account.LoginLandingFragment;
import app.navigation.NavEvent;
import app.order.cancel.OrderDetailsFragment;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentAmountsWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout jobs (section G) driven from Home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 31: checkout gate. Not signed in and no guest: the login landing opens in the order flow. */
    @Test
    public void checkoutWithoutLoginOpensLoginLanding() throws Exception {
        Orders.fillCart(app, 1, 1, 11);
        Orders.checkOutFromHome(app);
        // With no login and no guest, checkout must land on the login activity rather than
        // checkout.
        assertTrue("reached " + app.current, app.current instanceof LoginActivity);
        LoginLandingFragment landing = app.fragment(LoginLandingFragment.class);
        assertNotNull(app.fragments().toString(), landing);
        // The landing must know it was opened from the order flow, through the in_order_flow
        // argument.
        assertTrue(landing.getArguments().getBoolean("in_order_flow"));
    }

    /**
     * Job 32: CTT. Signed in with a cart holding a combo x2, checkout creates the order on the server, priced as the
     * cart drawer shows it, and goes on to the tip.
     */
    @Test
    public void checkoutCreatesTheOrderAndOpensTip() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // The subtotal is read right after filling, as the drawer shows it, before checkout can
        // change anything.
        BigDecimal drawerSubtotal = Orders.comboCart(app).getCart().getSubtotal().getValue();
        Orders.checkOutFromHome(app);
        assertTrue("reached " + app.current, app.current instanceof CheckoutActivity);
        assertNotNull(app.fragments().toString(), app.fragment(TipFragment.class));
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        // 2 is the server status the tests see once checkout has created an order; placing moves
        // it to 3.
        assertEquals(2, app.server.state().orderStatus(orderButler.getCurrentOrderId()));
        // compareTo ignores scale, so 51.43 and 51.430 match. The total 55.54 checked next is
        // 51.43 x 1.08 = 55.5444 rounded to cents.
        assertEquals(0, drawerSubtotal.compareTo(orderButler.getUnplacedOrder().getSubtotal()));
        // 2 x 11.49 + 2 x (8.99 + 1.50) + 3 x 2.49 = 51.43, tax 8 %
        assertEquals(0, new BigDecimal("55.54").compareTo(orderButler.getUnplacedOrder().getTotal()));
    }

    /** Job 33: tip. The second preset (18 %) is taken and continuing opens the payment page. */
    @Test
    public void tipPresetIsKeptAndPaymentOpens() throws Exception {
        Orders.toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // tipSelectorTwo is the second preset.
        app.tap(tip.tipSelectorTwo);
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        // The expected tip is the subtotal times 0.18. Both sides are rounded half up to cents, so
        // 1.9764 and 1.98 compare equal.
        BigDecimal expected = orderButler.getUnplacedOrder().getSubtotal().multiply(new BigDecimal("0.18"));
        assertEquals(expected.setScale(2, RoundingMode.HALF_UP), orderButler.getTip().setScale(2, RoundingMode.HALF_UP));
        Orders.click(app, tip.getView().findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb));
        assertNotNull(app.fragments().toString(), app.fragment(PaymentFragment2.class));
    }

    /** Job 34: pay with a new card; continuing opens the order review with the card as the payment. */
    @Test
    public void newCardPaymentOpensReview() throws Exception {
        Orders.toPayment(app);
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        Orders.enterNewCard(app, payment);
        Orders.click(app, payment.submitButton);
        assertNotNull(app.fragments().toString(), app.fragment(OrderReviewFragment.class));
        // For a plain new card, the payment butler holds the full typed number as the account
        // number.
        assertEquals("4111111111111111", Orders.component().providePaymentButlerProvider.get().getPaymentMethod().getAccountNumber());
    }

    /**
     * Job 34 with connected payments, at site 1 (the data's connected-payments site): a new card typed on the payment
     * page is tokenised through the gateway, and the placed order carries its token.
     */
    @Test
    public void connectedPaymentsNewCardPaysWithItsToken() throws Exception {
        // The app from start is stopped first so only one runs. A server-backed app is then
        // started so its setting can be changed before the flow.
        app.stop();
        app = AppDriver.startServer();
        // Set before toPayment so the payment page is built for this payment type.
        app.server.state().setSetting("PaymentTypeEnabled", "cp");
        PaymentFragment2 payment = Orders.toPayment(app);
        Orders.enterNewCard(app, payment);
        // The postal code is typed on top of what enterNewCard fills.
        app.type(payment.paymentWidget.newPaymentEntryWidget.postalCodeField, "10001");
        Orders.click(app, payment.submitButton);
        OrderReviewFragment review = app.fragment(OrderReviewFragment.class);
        // Orders.notice is added to the message so any notice shown explains why review was not
        // reached.
        assertNotNull(app.fragments() + " " + Orders.notice(app), review);
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        Orders.click(app, review.placeOrderButton);
        String paid = app.server.state().orderPaymentsJson(orderId);
        // The placed payment must carry a CardToken: account number, and must not contain the
        // typed card number anywhere.
        assertTrue(paid, paid.contains("\"AccountNumber\":\"CardToken:") && !paid.contains("4111111111111111"));
    }

    /** Job 34: pay in store; its row is tapped and continuing opens the review with no card. */
    @Test
    public void payInStoreOpensReview() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        // The pay-in-store row must be chosen before submit, or another payment would be taken.
        Orders.click(app, payment.paymentWidget.payInStoreContainer);
        Orders.click(app, payment.submitButton);
        assertNotNull(app.fragments().toString() + " " + Orders.notice(app), app.fragment(OrderReviewFragment.class));
        // 2 is the payment method value this test expects for pay in store.
        assertEquals(2, Orders.component().providePaymentButlerProvider.get().getPaymentMethod().getPaymentMethod());
    }

    /** Job 34: at a site offering stored value, the customer's card balance pays and continuing opens the review. */
    @Test
    public void storedValuePaymentOpensReview() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // This is the same cart fill as storedValueIsChargedWithTheTip, whose arithmetic shows its
        // prices.
        Orders.fillCart(app, 3, 1, 11, 31);
        Orders.checkOutFromHome(app);
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        // The page must open in its stored value balance view with no row tapped, so submit pays
        // from the balance.
        assertEquals(PaymentFragment2.STORED_VALUE_BALANCE_VIEW, payment.paymentState);
        Orders.click(app, payment.submitButton);
        assertNotNull(app.fragments().toString(), app.fragment(OrderReviewFragment.class));
        // 4 is the payment method value this test expects for stored value.
        assertEquals(4, Orders.component().providePaymentButlerProvider.get().getPaymentMethod().getPaymentMethod());
    }

    /** Job 34: a Mastercard saved at checkout, chosen on the next order's payment page, reaches review and is placed. */
    @Test
    public void savedCardPaysTheNextOrder() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        Orders.enterNewCard(app, payment);
        // Overwrites the number enterNewCard typed with a second card number before the card is
        // saved.
        app.type(payment.paymentWidget.newPaymentEntryWidget.cardNumberField, "5555555555554444");
        // Returns the payment page of the next order, and the rest of the test works on that page.
        payment = Orders.saveCardAndOrderAgain(app, payment);
        // Picks the saved card's row for this order.
        Orders.click(app, payment.paymentWidget.savedPaymentContainer);
        Orders.click(app, payment.submitButton);
        OrderReviewFragment review = app.fragment(OrderReviewFragment.class);
        assertNotNull(app.fragments() + " " + Orders.notice(app), review);
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        Orders.click(app, review.placeOrderButton);
        // Status 3 shows the server holds the order as placed.
        assertEquals(3, app.server.state().orderStatus(orderId));
    }

    /** Job 34: stored value with a typed tip of 2.35; the stand-in's card balance is charged the total and the tip. */
    @Test
    public void storedValueIsChargedWithTheTip() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.fillCart(app, 3, 1, 11, 31);
        Orders.checkOutFromHome(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // The typed 2.35 replaces the preset tip.
        app.type(tip.customTipEntry, "2.35");
        Orders.click(app, tip.getView().findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb));
        Orders.click(app, app.fragment(PaymentFragment2.class).submitButton);
        // The card's 11.86 is (8.99 + 1.99) x 1.08 = 11.8584 rounded. assertEquals on BigDecimal
        // compares scale too, so the balance must be exactly 5.79, not 5.790.
        Orders.click(app, app.fragment(OrderReviewFragment.class).placeOrderButton);
        // 20.00 less 11.86 (8.99 + 1.99, tax 8 %) and the tip, 2.35
        assertEquals(new BigDecimal("5.79"), app.server.state().storedValueBalance("7000000001"));
    }

    /** Job 33: a custom tip of more digits than an int holds is not taken; the tip typed before stays. */
    @Test
    public void tooLongCustomTipKeepsTheTip() throws Exception {
        Orders.toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // A valid tip is typed first, so there is a value that has to survive.
        app.type(tip.customTipEntry, "2.35");
        // Twelve digits exceed the int range, whose maximum is 2147483647, so this entry must be
        // refused.
        app.type(tip.customTipEntry, "123456789012");
        // assertEquals compares scale, so the kept tip must be exactly 2.35.
        assertEquals(new BigDecimal("2.35"), Orders.component().provideOrderButlerProvider.get().getTip());
    }

    /** Job 38: place the order from review; the server has it placed and PostOrder shows its details. */
    @Test
    public void placeOrderOpensOrderDetails() throws Exception {
        // placeOrder walks the whole flow and answers the placed order's id.
        int orderId = Orders.placeOrder(app);
        assertEquals(3, app.server.state().orderStatus(orderId));
        assertTrue("reached " + app.current, app.current instanceof PostOrderActivity);
        assertNotNull(app.fragments().toString(), app.fragment(OrderDetailsFragment.class));
        // The placed order must be recorded as pending under its id.
        assertNotNull(Orders.component().provideOrderButlerProvider.get().getPendingOrder(orderId));
    }

    /** Job 37: coupon. A code typed on the payment page is applied by the server and the discount shows in the order. */
    @Test
    public void couponIsAppliedToTheOrder() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        // The coupon section starts collapsed, and its text must be tapped before the code field
        // can be used.
        Orders.click(app, payment.couponExtraWidget.collapsedText);
        app.type(payment.couponEntryView.couponCodeField, "SAVE10");
        // 10 % of 10.98 is 1.098, which shows as 1.10. abs() lets the check hold whether the
        // discount is stored negative or positive, and compareTo ignores scale.
        Orders.click(app, payment.couponEntryView.applyButton);
        // 10 % of 8.99 + 1.99
        assertEquals(0, new BigDecimal("1.10").compareTo(
                Orders.component().provideOrderButlerProvider.get().getUnplacedOrder().getDiscount().abs()));
    }

    /**
     * Job 35: a new card with "save" ticked at checkout is saved on the customer's account; job 34: on the next order,
     * with that Visa saved, the new-card row is tapped and another card pays.
     */
    @Test
    public void newCardIsSavedToTheAccount() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        Orders.enterNewCard(app, payment);
        payment = Orders.saveCardAndOrderAgain(app, payment);
        // The saved cards on the server must include 1111, the last digits of the number
        // enterNewCard typed.
        String cards = app.server.state().savedCardsJson("1001");
        assertTrue(cards, cards.contains("1111"));
        Orders.enterNewCard(app, payment);
        // The new card's number is replaced before submit, so this order pays with a card other
        // than the saved one.
        app.type(payment.paymentWidget.newPaymentEntryWidget.cardNumberField, "5555555555554444");
        Orders.click(app, payment.submitButton);
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        Orders.click(app, app.fragment(OrderReviewFragment.class).placeOrderButton);
        String paid = app.server.state().orderPaymentsJson(orderId);
        // The placed payment must carry the second card's full number.
        assertTrue(paid, paid.contains("5555555555554444"));
    }

    /** Job 39: edit the order from review; the menu opens and the server order is kept for the next checkout. */
    @Test
    public void editFromReviewOpensTheMenuKeepingTheOrder() throws Exception {
        OrderReviewFragment review = Orders.toReview(app);
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        // The id is kept to show that editing leaves the order on the server with the same id.
        int orderId = orderButler.getCurrentOrderId();
        // What the edit prompt's confirm runs
        new EditOrderActionListener(review).onAction();
        // Settling lets the listener's navigation run.
        app.settle();
        assertTrue("reached " + app.current, app.current instanceof MenuActivity);
        assertNull(orderButler.getUnplacedOrder());
        // The unplaced order is dropped locally while its id stays, so the next checkout reuses
        // the server order.
        assertEquals(orderId, orderButler.getCurrentOrderId());
    }

    /**
     * Job 38, a lost answer: the order was placed on the server but the app never heard; placing it again gets
     * 109 (already placed), and the app fetches the order and finishes it instead of failing.
     */
    @Test
    public void placeOrderAlreadyPlacedOnTheServerIsFinished() throws Exception {
        OrderReviewFragment review = Orders.toReview(app);
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        int orderId = orderButler.getCurrentOrderId();
        // Places the order directly through the submit tasker, outside the review button. The
        // server then holds it as placed while the review page still shows it unplaced.
        Orders.component().provideSubmitOrderTaskerProvider.get().submitOrder(1, orderId,
                new NoloSubmitOrderInfo(new ArrayList<>(), null, null, null, false, "", false, null), null);
        app.settle();
        // The server must already show status 3 before the button is pressed.
        assertEquals(3, app.server.state().orderStatus(orderId));
        // The review button places the order again, and the server answers that it is already
        // placed.
        Orders.click(app, review.placeOrderButton);
        assertTrue("reached " + app.current, app.current instanceof PostOrderActivity);
        assertNotNull(orderButler.getPendingOrder(orderId));
    }

    /** Job 31, guest branch: not signed in but with guest details on the cart, checkout goes on to CTT and the tip. */
    @Test
    public void guestCheckoutPassesTheGate() throws Exception {
        ICartButler cartButler = Orders.fillCart(app, 1, 1, 11);
        // Guest details are set on the cart so the gate has a guest to accept without a login.
        cartButler.setGuestCustomer(new Customer(new NoloCustomer("guest@example.com", "Gus", "Guest", "5550199", false)));
        // Fires the event that follows collected guest details directly, skipping the guest form.
        app.navigate(NavEvent.GUEST_INFO_COLLECTED_ORDER_FLOW, null);
        assertNotNull(app.fragments().toString(), app.fragment(TipFragment.class));
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        // Status 2 shows checkout created the order for the guest.
        assertEquals(2, app.server.state().orderStatus(orderId));
    }

    /**
     * Job 32, already placed: the order was placed on the server meanwhile; CTT for it again gets 109, and the app
     * records the placed order as pending and tells the user instead of creating it again.
     */
    @Test
    public void checkoutOfAnOrderPlacedMeanwhileRecordsIt() throws Exception {
        OrderReviewFragment review = Orders.toReview(app);
        IOrderButler orderButler = Orders.component().provideOrderButlerProvider.get();
        int orderId = orderButler.getCurrentOrderId();
        // Places the order on the server behind the app's back, as in
        // placeOrderAlreadyPlacedOnTheServerIsFinished.
        Orders.component().provideSubmitOrderTaskerProvider.get().submitOrder(1, orderId,
                new NoloSubmitOrderInfo(new ArrayList<>(), null, null, null, false, "", false, null), null);
        // Editing returns to the menu but keeps the order id, so the next checkout targets the
        // order placed meanwhile.
        new EditOrderActionListener(review).onAction();
        app.settle();
        Orders.checkOut(app);
        assertNotNull(orderButler.getPendingOrder(orderId));
        // The notice text is compared exactly.
        assertEquals(app.fragments().toString(), "Error order already placed", Orders.notice(app));
    }

    /** Job 37, refused: an unknown code leaves the order without a discount and tells the user why. */
    @Test
    public void unknownCouponIsRefused() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        Orders.click(app, payment.couponExtraWidget.collapsedText);
        app.type(payment.couponEntryView.couponCodeField, "NOSUCHCODE");
        Orders.click(app, payment.couponEntryView.applyButton);
        // Zero is compared by value, so 0 and 0.00 both pass.
        assertEquals(0, BigDecimal.ZERO.compareTo(
                Orders.component().provideOrderButlerProvider.get().getUnplacedOrder().getDiscount()));
        assertEquals(app.fragments().toString(), "Error apply coupon invalid coupon code body", Orders.notice(app));
    }

    /** Job 33: the tip page, with a cart of three lines, reads down to its total, a row above Continue. */
    @Test
    public void tipPageShowsItsTotal() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.comboCart(app);
        Orders.checkOutFromHome(app);
        android.view.View page = app.fragment(TipFragment.class).getView();
        android.view.View label = page.findViewById(com.unionjoints.engage.R.id.frag_tip_total_label_tv);
        android.widget.TextView value = page.findViewById(com.unionjoints.engage.R.id.frag_tip_total_value_tv);
        // Scrolls the total into view and takes the part of it drawn in the window.
        android.graphics.Rect shown = onScreen(value);
        // 55.54 and the 15 % tip on 51.43, 7.71
        assertEquals("$63.25", value.getText().toString());
        // The total must be drawn whole, not cut by the window's edge.
        assertEquals(value.getHeight(), shown.height());
        assertEquals(label.getTop(), value.getTop());
        // The label and value share a top edge, and the value starts at or right of the label's
        // end, so they form one row.
        assertTrue(value.getLeft() >= label.getRight());
        // Continue must start below the total so it does not cover it.
        assertTrue(onScreen(page.findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb)).top >= shown.bottom);
    }

    /** Jobs 33, 34: the tip and payment pages show each amount as a row, label left and value right, and no delivery fee on pickup. */
    @Test
    public void amountsAreRowsWithNoDeliveryFeeOnPickup() throws Exception {
        Orders.toTip(app);
        assertAmountRows(app.fragment(TipFragment.class).amountsWidget);
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb));
        // The same row checks run on the payment page reached by continuing from the tip.
        assertAmountRows(app.fragment(PaymentFragment2.class).amountsWidget);
    }

    /** Job 34: the new-card entry reads as a card does: the number first, with its hint, then the expiry. */
    @Test
    public void cardEntryShowsTheNumberFirstWithItsHint() throws Exception {
        PaymentEntryWidget entry = Orders.toPayment(app).paymentWidget.newPaymentEntryWidget;
        android.graphics.Rect number = onScreen(entry.cardNumberField);
        // The number field must end at or above the expiry field's top.
        assertTrue(number.bottom <= onScreen(entry.expDateField).top);
        // String.valueOf turns a null hint into "null", which fails the comparison instead of
        // throwing.
        assertEquals("Card number", String.valueOf(entry.cardNumberField.inputLayout.getHint()));
        assertEquals("Expiry date (MM/YY)", String.valueOf(entry.expDateField.inputLayout.getHint()));
    }

    /** Job 33: a custom tip typed as 3, 1, 7 is sent to the stand-in as 3.17 exactly. */
    @Test
    public void typedTipReachesTheServerToTheCent() throws Exception {
        Orders.toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        // The entry is brought into view first so typing reaches a laid-out field.
        onScreen(tip.customTipEntry);
        // Digits with no separator are read as cents, so 317 becomes 3.17.
        app.type(tip.customTipEntry, "317");
        Orders.click(app, tip.getView().findViewById(com.unionjoints.engage.R.id.frag_tip_continue_bb));
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        Orders.enterNewCard(app, payment);
        Orders.click(app, payment.submitButton);
        Orders.click(app, app.fragment(OrderReviewFragment.class).placeOrderButton);
        String paid = app.server.state().orderPaymentsJson(orderId);
        // Either ending is accepted, because TipAmount may be followed by another field or close
        // its object. The comma or brace also rules out values such as 3.175.
        assertTrue(paid, paid.contains("\"TipAmount\":3.17,") || paid.contains("\"TipAmount\":3.17}"));
    }

    /** Scrolls the view into the window as a finger would and answers the part of it shown there. */
    private android.graphics.Rect onScreen(android.view.View view) {
        app.show(view);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        // Fails if the shown part runs past the bottom of the root view.
        assertTrue(shown.toShortString(), shown.bottom <= view.getRootView().getHeight());
        return shown;
    }

    /** Each amount shown is a row (its value right of its label, at its height); the delivery fee is not shown. */
    private void assertAmountRows(PaymentAmountsWidget amounts) {
        // The subtotal label has no field on the widget, so it is found by id.
        android.view.View subtotal = amounts.findViewById(com.unionjoints.engage.R.id.widget_payment_amounts_subtotal_label_tv);
        onScreen(amounts.subtotalValue);
        assertEquals(subtotal.getTop(), amounts.subtotalValue.getTop());
        assertTrue(amounts.subtotalValue.getLeft() >= subtotal.getRight());
        assertEquals(amounts.taxLabel.getTop(), amounts.taxValue.getTop());
        // The tax row starts at or below the subtotal label's bottom, so it reads after it.
        assertTrue(amounts.taxLabel.getTop() >= subtotal.getBottom());
        // Neither delivery fee view may be shown on a pickup order.
        assertFalse(amounts.deliveryFeeLabel.isShown() || amounts.deliveryFeeValue.isShown());
        // The fee label's text must also appear nowhere among the texts on screen, which catches a
        // fee drawn by any other view.
        assertFalse(app.texts().toString(), app.texts().contains(amounts.deliveryFeeLabel.getText().toString()));
    }
}
