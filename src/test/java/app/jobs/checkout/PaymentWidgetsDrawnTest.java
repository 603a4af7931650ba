/*
 * Checks, with native graphics, that the payment page, the cart drawer and the item page draw
 * their widgets in reading order: Drawn.readDown for top to bottom and Drawn.readAcross for left
 * to right. There is no @Before: each test starts its own app with AppDriver.startApp or
 * MenuFlow.start, and the shared @After stops it. The checkout cases reach the payment page
 * through Orders; the menu cases open the menu, the cart drawer or an item through MenuFlow.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.cart.drawer.CartDrawerFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.jobs.menu.MenuFlow;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import com.norsarel.ao.core.ui.custom.layout.StoredValuePaymentView;
import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The cart drawer's, item page's and payment page's widgets drawn in reading order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentWidgetsDrawnTest {

    private AppDriver app;

    @After
    public void stop() {
        // stop relies on every test having assigned app as its first step.
        app.stop();
    }

    /**
     * Job 37: the coupon entry opens from its row with its header, then the code field, then Apply; its close icon is
     * drawn and tapped, and closes the entry again.
     */
    @Test
    public void couponEntryReadsInOrderAndItsCloseIconCloses() throws Exception {
        app = AppDriver.startApp();
        PaymentFragment2 payment = Orders.toPayment(app);
        // The close icon is looked up before the row is expanded and is tapped after the order
        // check to close the entry.
        View cancel = payment.couponExtraWidget.findViewById(R.id.widget_add_payment_extra_cancel_icon_iv);
        Orders.click(app, payment.couponExtraWidget.collapsedText);
        View entry = payment.couponEntryView;
        // The views are given in their expected top-to-bottom order within the coupon widget:
        // collapsed row, header, code field, Apply.
        Drawn.readDown(payment.couponExtraWidget, payment.couponExtraWidget.collapsedText,
                entry.findViewById(R.id.view_payment_add_coupon_header_tv), payment.couponEntryView.couponCodeField,
                payment.couponEntryView.applyButton);
        app.show(payment.couponEntryView.applyButton);
        app.tap(cancel);
        // isShown is false once the entry or any ancestor is hidden.
        assertFalse("the coupon entry stays open", payment.couponEntryView.isShown());
    }

    /** Job 34 at site 3: the stored-value card reads its header, each balance's label above its amount, then the other choice. */
    @Test
    public void storedValueBalancesReadLabelThenAmount() throws Exception {
        app = AppDriver.startApp();
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // Site 3 with items 11 and 31 in mode 1; the payment page here includes the stored-value
        // view.
        Orders.fillCart(app, 3, 1, 11, 31);
        Orders.checkOutFromHome(app);
        // The tip screen is passed without a tip.
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        StoredValuePaymentView card = app.fragment(PaymentFragment2.class).getView()
                .findViewById(R.id.frag_payment_stored_value_payment_view);
        Drawn.readDown(card, card.headerText, card.balanceText, card.balanceAmount, card.balanceAfterPaymentText,
                card.balanceAfterPaymentAmount, card.differentPaymentText);
        // The balance is matched as exact text, with the currency sign and two decimals.
        assertEquals("$20.00", card.balanceAmount.getText().toString());
        app.show(card.differentPaymentText);
    }

    /** Job 27: the open cart drawer's details read how (pickup), then from where, then at what time. */
    @Test
    public void cartDrawerDetailsReadHowFromAt() throws Exception {
        // MenuFlow.start replaces AppDriver.startApp here, and this test sets up no sign-in or
        // cart of its own.
        app = MenuFlow.start();
        MenuFlow.openMenu(app);
        CartDrawerFragment drawer = MenuFlow.openCartDrawer(app);
        View details = drawer.detailsWidget;
        Drawn.readDown(details, details.findViewById(R.id.widget_cart_drawer_details_how),
                details.findViewById(R.id.widget_cart_drawer_details_from),
                details.findViewById(R.id.widget_cart_drawer_details_at));
    }

    /** Job 22: the item's quantity reads minus, then plus, in one row; plus makes 2 (the count shows in the item's header). */
    @Test
    public void quantityReadsMinusCountPlusInARow() throws Exception {
        app = MenuFlow.start();
        MenuFlow.openMenu(app);
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Sides", "Fries");
        QuantityWidget quantity = item.quantityWidget;
        // One tap on plus from the starting amount. The check only requires the shown text to end
        // in "2", since the count sits inside a longer string.
        app.tap(quantity.plusButton);
        assertTrue(quantity.amountText.getText().toString(), quantity.amountText.getText().toString().endsWith("2"));
        // readAcross expects minus to the left of plus inside the widget.
        Drawn.readAcross(quantity, quantity.minusButton, quantity.plusButton);
        app.show(quantity.minusButton);
        app.show(quantity.plusButton);
    }
}
