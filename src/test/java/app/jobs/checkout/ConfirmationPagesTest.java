/*
 * Drives the running app through a full pickup checkout, then checks how the placed order reads on
 * the confirmation page and on its order history details page, using on-screen positions and
 * texts. Each test gets a fresh app from start and ends in stop. Both tests begin with placeOrder,
 * which leaves the order details fragment in front. readInOrder and oneLine compare window
 * coordinates of laid-out views, and label names a view in their failure messages. savePng writes
 * screenshots along the way, so a failing layout can be looked at.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;
import app.checkout.tip.OrderReviewFragment;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import app.ui.orderhistory.OrderHistoryDetailsFragment;
import app.ui.orderhistory.OrderHistoryListFragment;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.ui.custom.widget.orderDetails.ItemDetailsWidget;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A placed pickup order's confirmation page (job 38) and its order history details page (job 45), drawn in
 * the 1080x1920 window and read as a customer does, with the special instructions typed on the review page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmationPagesTest {

    /**
     * Typed on the review page in placeOrder and expected back, word for word, on the history
     * details page.
     */
    private static final String INSTRUCTIONS = "Sauce on the side";

    /**
     * A new one for every test: set in start, stopped in stop and used by every helper here, so
     * the helpers work only between those two calls.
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

    /**
     * From the app's start: signed in, a pickup cart at site 2 of a Classic Burger with Cheese and Bacon, a Burger
     * Combo and a Veggie Burger x2; checked out with a new card, the instructions typed on the review page, placed.
     */
    private void placeOrder() throws Exception {
        Orders.login(app, "dana@example.com", "Passw0rd!");
        ICartButler cart = Orders.fillCart(app, 2, 1);
        // Each pair is an item id and the quantity its cart line gets: the id goes to
        // createCartItem with 1, and setQuantity then sets the pair's quantity.
        int[][] lines = {{11, 1}, {41, 1}, {12, 2}};
        for (int[] line : lines) {
            CartItem item = Orders.component().provideCreateCartElementsButlerProvider.get().createCartItem(line[0], 1);
            item.setQuantity(line[1]);
            // Only the line with id 11 gets modifiers: two modifiers of group 401 are each set to
            // one before the line joins the cart, so the cast expects that id to make an à la
            // carte item.
            if (line[0] == 11) {
                ((CartALaCarteItem) item).getCartModifierGroup(401).setModifierQuantity(601, 1);
                ((CartALaCarteItem) item).getCartModifierGroup(401).setModifierQuantity(602, 1);
            }
            cart.addItemToCart(item, false);
        }
        Orders.checkOutFromHome(app);
        OrderReviewFragment review = Orders.reviewFromTip(app);
        // The field is tapped before typing so it has focus as a customer's would, and settle lets
        // the typed text and pending UI work finish before the place button is clicked.
        app.tap(review.specialInstructionsField.editText);
        app.type(review.specialInstructionsField, INSTRUCTIONS);
        app.settle();
        Orders.click(app, review.placeOrderButton);
        // Placing must leave the order details fragment in front; the message carries the fragment
        // list and any notice, so a failed placement shows where the flow stopped.
        assertNotNull(app.fragments() + " " + Orders.notice(app), app.fragment(OrderDetailsFragment2.class));
    }

    /** Asserts the views stand one under another, in the given order, each shown in the window when scrolled to. */
    private void readInOrder(View... views) {
        View before = null;
        for (View v : views) {
            app.show(v);
            if (before != null) {
                // Both positions are read after v is scrolled into view, so they share one scroll
                // offset and compare fairly even when the earlier view has scrolled off.
                int[] a = new int[2], b = new int[2];
                before.getLocationInWindow(a);
                v.getLocationInWindow(b);
                // Only tops are compared and equal tops pass, so two views on one row still count
                // as in order: tops 400 then 400 pass, 400 then 380 fail.
                assertTrue(label(v) + " (at " + b[1] + ") under " + label(before) + " (at " + a[1] + ")", b[1] >= a[1]);
            }
            before = v;
        }
    }

    /** Asserts the shown views stand side by side on one line, left to right in the given order. */
    private static void oneLine(String what, View... views) {
        View before = null;
        for (View v : views) {
            // Views that are not VISIBLE are skipped and before stays on the last visible one, so
            // a hidden indicator neither fails the check nor breaks the chain.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            assertTrue(what + ": " + v + " " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
            if (before != null) {
                int[] a = new int[2], b = new int[2];
                before.getLocationInWindow(a);
                v.getLocationInWindow(b);
                // The same line means the vertical spans overlap: a at 100, 50 high, and b at 120,
                // 40 high, pass because 120 < 150 and 100 < 160.
                assertTrue(what + ": " + label(v) + " on the line of " + label(before) + " (" + a[1] + "+" + before.getHeight()
                        + " / " + b[1] + "+" + v.getHeight() + ")", b[1] < a[1] + before.getHeight() && a[1] < b[1] + v.getHeight());
                // The next view must start at or past the previous one's right edge, so touching
                // views pass but overlapping ones fail.
                assertTrue(what + ": " + label(v) + " after " + label(before), b[0] >= a[0] + before.getWidth());
            }
            before = v;
        }
    }

    /**
     * Names a view for failure messages: a TextView by its quoted text, any other view by its id's
     * entry name, or by its class name when it has no id.
     */
    private static String label(View v) {
        return v instanceof TextView ? "'" + ((TextView) v).getText() + "'"
                : v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    /**
     * Job 38: the confirmation shows its number and payment method in the window or by
     * scrolling, the store details and order summary headers hold their indicators after their labels, and the expanded summary lists each
     * line as one short row (name, quantity, price on one line, none of the quick-review views) and then the amounts.
     */
    @Test
    public void confirmationShowsNumberPaymentLinesAndAmounts() throws Exception {
        placeOrder();
        View page = app.fragment(OrderDetailsFragment2.class).getView();
        app.savePng("target/issue43-confirmation.png");
        TextView number = page.findViewById(R.id.view_order_details_page_order_number_value_tv);
        TextView payment = page.findViewById(R.id.view_order_details_page_payment_method_value_tv);
        // The check fails if either value is empty; it looks only at the text, and readInOrder
        // checks position later.
        assertFalse(number.getText().toString().isEmpty() || payment.getText().toString().isEmpty());

        ExpandableListView store = page.findViewById(R.id.view_store_details_expandable_list_view);
        // Child 0 of the store list is its group header, which must stay under 300 px tall in the
        // window.
        View header = store.getChildAt(0);
        assertTrue("store details header " + header.getHeight(), header.getHeight() < 300);
        oneLine("store details header", header.findViewById(R.id.store_details_group_name),
                header.findViewById(R.id.store_details_group_indicator));

        ExpandableListView summary = page.findViewById(R.id.view_order_summary_expandable_list_view);
        // The number label and value, then the payment label and value, must read top to bottom
        // above the summary's header.
        readInOrder(page.findViewById(R.id.view_order_details_page_order_number_label_tv), number,
                page.findViewById(R.id.view_order_details_page_payment_method_label_tv), payment, summary.getChildAt(0));
        oneLine("order summary header", summary.getChildAt(0).findViewById(R.id.order_summary_group_name),
                summary.getChildAt(0).findViewById(R.id.order_summary_group_indicator));
        // Tapping the header expands group 0; the children then run header, three line rows,
        // amounts row, so lines sit at indices 1 to 3 and the amounts at 4.
        app.tap(summary.getChildAt(0));
        assertTrue(summary.isGroupExpanded(0));
        // Three lines (the combo first), then the amounts row.
        assertEquals(5, summary.getChildCount());
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            View row = summary.getChildAt(i);
            app.show(row);
            ItemDetailsWidget item = row.findViewById(R.id.widget_item_details);
            assertTrue("row " + i + " " + row.getHeight(), row.getHeight() > 0 && row.getHeight() < 400);
            oneLine("row " + i, item.tvName, item.tvQuantity, item.tvPrice);
            // Each line row must hide both quick-review views; isShown is false when the view or
            // any of its ancestors is not visible.
            assertFalse("row " + i + " quick review shown", item.findViewById(R.id.container_quick_order_review).isShown()
                    || item.findViewById(R.id.view_quick_order_review_menu_item_name_tv).isShown());
            names.add(item.tvName.getText().toString());
        }
        app.savePng("target/issue43-confirmation-lines.png");
        // The names must come in exactly this order.
        assertEquals("[Burger Combo, Classic Burger, Veggie Burger]", names.toString());
        ItemDetailsWidget veggie = summary.getChildAt(3).findViewById(R.id.widget_item_details);
        // The third line row's price is compared as its whole displayed text.
        assertEquals("$14.98", veggie.tvPrice.getText().toString());
        TextView total = summary.getChildAt(4).findViewById(R.id.order_summary_payment_total_due_value);
        app.show(total);
        // For the total, only the leading currency sign is checked, not the amount.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("$"));
        app.savePng("target/issue43-confirmation-amounts.png");
    }

    /**
     * Job 45: order history's details page of the placed order reads in order (site, address,
     * call, order number, time, lines, instructions, total, add to order), scrolling to each; every line stands under the
     * one before with its price, and the instructions typed on the review page are shown.
     */
    @Test
    public void historyDetailsListEveryLineTotalAndInstructions() throws Exception {
        placeOrder();
        NavigationDrawer.pick(app, NavEvent.ROOT_ORDER_HISTORY_SELECTED);
        OrderHistoryListFragment recent = app.fragment(OrderHistoryListFragment.class);
        // The list's first row is its header.
        app.tap(recent.ordersList.getChildAt(1));
        OrderHistoryDetailsFragment details = app.fragment(OrderHistoryDetailsFragment.class);
        assertNotNull(app.fragments().toString(), details);
        app.savePng("target/issue43-history-details.png");
        // summaryContainer holds one child per order line, so the three cart lines must give three
        // children.
        ViewGroup lines = details.summaryContainer;
        assertEquals(3, lines.getChildCount());
        List<View> order = new ArrayList<>();
        // Header views that are not VISIBLE are left out, so a hidden call label or time does not
        // break the reading order.
        for (View v : new View[] {details.locationNameText, details.locationAddressText, details.callNowLabel,
                details.orderIdText, details.lastModifiedText}) {
            if (v.getVisibility() == View.VISIBLE) {
                order.add(v);
            }
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            View row = lines.getChildAt(i);
            order.add(row);
            TextView price = row.findViewById(R.id.order_review_menu_item_price_tv);
            assertTrue("line " + i + " price", price.getText().toString().startsWith("$"));
            names.add(((TextView) row.findViewById(R.id.order_review_menu_item_name_tv)).getText().toString());
        }
        View page = details.summaryContainer;
        // Walks up from the lines to the first ScrollView ancestor; a parent that is not a View
        // gives null, which the next assertion fails.
        while (page != null && !(page instanceof ScrollView)) {
            page = page.getParent() instanceof View ? (View) page.getParent() : null;
        }
        assertNotNull("the lines are on no scrolling page", page);
        assertEquals(INSTRUCTIONS, details.specialInstructionsText.getText().toString());
        order.add(details.specialInstructionsText);
        order.add(details.totalAmountText);
        order.add(details.addOrderButton);
        // Reads the whole page top to bottom in the collected order, scrolling to each view in
        // turn.
        readInOrder(order.toArray(new View[0]));
        // History rows carry the quantity in the name, so the Veggie Burger line must begin with
        // its x2; names are matched by prefix, so any trailing text is allowed.
        assertTrue(names.toString(), names.get(0).startsWith("Burger Combo") && names.get(1).startsWith("Classic Burger")
                && names.get(2).startsWith("Veggie Burger x2"));
        assertTrue(details.totalAmountText.getText().toString(), details.totalAmountText.getText().toString().contains("$"));
        app.savePng("target/issue43-history-details-end.png");
    }
}
