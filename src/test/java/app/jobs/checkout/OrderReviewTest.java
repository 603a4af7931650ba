/*
 * Drives the app from a signed-in, filled cart through the tip and payment pages to the order
 * review, then checks the review's views: row layout, prices that add up to the subtotal, labels,
 * and whether the car fields show. A fresh AppDriver is started before each test and stopped after
 * it, so no test depends on another test's cart or order. The private review helper is the shared
 * path into checkout. column and money turn rows and price text into lists and numbers that the
 * assertions compare. The last test places the order and follows it to the confirmation summary
 * and then to the order history details.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.ui.orderhistory.OrderHistoryDetailsFragment;
import app.ui.orderhistory.OrderHistoryListFragment;
import com.unionjoints.engage.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 38's review page, drawn in the 1080x1920 window: its lines, amounts, words and car fields; job 45's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // Each test gets its own running app, and the @After stop releases it even when an
        // assertion throws.
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the filled cart, checks out with a new card (and the coupon, when given) to the review page. */
    private OrderReviewFragment review(String coupon) throws Exception {
        Orders.checkOutFromHome(app);
        // The tip screen's continue is clicked without choosing a tip, so no tip enters the
        // amounts checked later.
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        // A null coupon skips the coupon entry. Otherwise the coupon row is expanded first, so
        // that the code field and the Apply button are on screen before typing.
        if (coupon != null) {
            Orders.click(app, payment.couponExtraWidget.collapsedText);
            app.type(payment.couponEntryView.couponCodeField, coupon);
            Orders.click(app, payment.couponEntryView.applyButton);
        }
        // Submit is clicked only after any coupon and the card are in, because submit moves on
        // from the payment page.
        Orders.enterNewCard(app, payment);
        Orders.click(app, payment.submitButton);
        OrderReviewFragment review = app.fragment(OrderReviewFragment.class);
        // The message lists the fragments present and the body of any pop-up notice, which shows
        // where the flow stopped if the review did not open.
        assertNotNull(app.fragments() + " " + Orders.notice(app), review);
        return review;
    }

    /** The text of each row's view of the id, in the rows' order. */
    private static List<String> column(ViewGroup rows, int id) {
        // Every row must contain a TextView with the id, or the cast line throws. A group with no
        // children gives an empty list.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static BigDecimal money(CharSequence text) {
        // Keeps only digits and dots, so "$20.98" becomes 20.98. A minus sign is dropped too, so
        // "-$1.00" parses as 1.00. Text with no digits throws NumberFormatException.
        return new BigDecimal(text.toString().replaceAll("[^0-9.]", ""));
    }

    /**
     * Job 38, pickup with a combo x2, a Classic Burger with Bacon x2 and Fries x3 and a coupon: the lines stand one
     * under another, each a short row, at prices adding up to the subtotal; the combo's parts by their own names; each
     * field and amount with its words; no car fields.
     */
    @Test
    public void pickupReviewListsTheLinesAtTheirPrices() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.comboCart(app);
        OrderReviewFragment review = review("SAVE10");
        ViewGroup lines = review.cartLayout;
        // Three cart lines give four rows here. The quantity column checked below shows that the
        // first two rows carry no quantity text.
        assertEquals(4, lines.getChildCount());
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < lines.getChildCount(); i++) {
            View row = lines.getChildAt(i);
            // Each row must be laid out (height above zero) and stay short (under 400 px).
            assertTrue("row " + i + " " + row.getHeight(), row.getHeight() > 0 && row.getHeight() < 400);
            // Row 0 has no row before it. Every later row must start at or below the previous
            // row's bottom, so rows never overlap.
            assertTrue("row " + i + " under the one before", i == 0 || row.getTop() >= lines.getChildAt(i - 1).getBottom());
            // Every row adds its price text, including the rows that have no quantity, and the
            // total is compared with the subtotal below.
            sum = sum.add(money(((TextView) row.findViewById(R.id.order_review_menu_item_price_tv)).getText()));
        }
        // compareTo is used rather than equals, so a scale difference such as 20.98 against 20.980
        // still counts as equal.
        assertEquals(0, sum.compareTo(money(review.subtotalPriceText.getText())));
        assertEquals("[, , x2 @ $10.49, x3 @ $2.49]", column(lines, R.id.order_review_menu_item_quantity_tv).toString());
        // Row 2 is the burger line: 2 × $10.49 = $20.98, so the line price is the quantity times
        // the unit price.
        assertEquals("$20.98", column(lines, R.id.order_review_menu_item_price_tv).get(2));
        // Row 0's modifier text is expected to name the combo's parts.
        String parts = column(lines, R.id.order_review_modifier_tv).get(0);
        assertTrue(parts, parts.contains("Classic Burger") && parts.contains("Soda") && !parts.contains("Burger Combo"));
        // List.contains needs an equal element, so each label must match one whole entry of
        // app.texts exactly.
        List<String> texts = app.texts();
        for (String words : new String[] {"Payment method", "Subtotal", "Discount", "Tax", "Total"}) {
            assertTrue(words + " in " + texts, texts.contains(words));
        }
        assertEquals("Special instructions", String.valueOf(review.specialInstructionsField.inputLayout.getHint()));
        // isShown is false when a field or any of its ancestors is not visible, so this passes
        // whether the fields or their whole section are hidden.
        assertFalse(review.vehicleMakeField.isShown() || review.vehicleModelField.isShown() || review.vehicleColorField.isShown());
    }

    /** Job 83: on a curbside order the review page shows the car fields, each reached on the page. */
    @Test
    public void curbsideReviewShowsTheCarFields() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // Unlike the pickup test's order mode 1, this cart at site 1 uses order mode 4, the mode
        // under which the car fields are expected.
        Orders.fillCart(app, 1, 4, 11);
        OrderReviewFragment review = review(null);
        // The taps carry no assertions of their own; the test relies on app.tap reaching each
        // field in turn: make, model, colour.
        app.tap(review.vehicleMakeField.editText);
        app.tap(review.vehicleModelField.editText);
        app.tap(review.vehicleColorField.editText);
        assertEquals("Car colour", String.valueOf(review.vehicleColorField.inputLayout.getHint()));
    }

    /** Jobs 38 and 45: the placed order's confirmation and its order history details show the review's lines and prices. */
    @Test
    public void confirmationAndHistoryDetailsShowTheReviewLines() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.comboCart(app);
        OrderReviewFragment review = review(null);
        // The prices are captured before placing the order, because the review page is left once
        // the order is placed.
        List<String> prices = column(review.cartLayout, R.id.order_review_menu_item_price_tv);
        Orders.click(app, review.placeOrderButton);
        ExpandableListView summary = app.current.findViewById(R.id.view_order_summary_expandable_list_view);
        // Expanding the summary's first group puts its line prices among the texts checked next.
        app.tap(summary.getChildAt(0));
        List<String> texts = app.texts();
        // containsAll ignores order and repeats, so two equal prices need only appear once.
        assertTrue(prices + " in " + texts, texts.containsAll(prices));

        NavigationDrawer.pick(app, NavEvent.ROOT_ORDER_HISTORY_SELECTED);
        OrderHistoryListFragment recent = app.fragment(OrderHistoryListFragment.class);
        // The list's first row is its header.
        app.tap(recent.ordersList.getChildAt(1));
        OrderHistoryDetailsFragment details = app.fragment(OrderHistoryDetailsFragment.class);
        assertNotNull(app.fragments().toString(), details);
        // Here order matters: the details container must list exactly the review's prices, in the
        // same row order.
        assertEquals(prices, column(details.summaryContainer, R.id.order_review_menu_item_price_tv));
        String parts = column(details.summaryContainer, R.id.order_review_modifier_tv).get(0);
        assertTrue(parts, parts.contains("Classic Burger") && !parts.contains("Burger Combo"));
    }
}
