/*
 * Checks, with native Robolectric graphics, that the payment page and the quick order review keep
 * their views inside the right containers and show or hide them as the loading state changes. Each
 * test starts its own app and saves screenshots under target. inside walks a view's parent chain,
 * first searches a view tree depth-first, and the tests pair both with app.show on each view that
 * must be visible. The quick review test first places an order, so that Home has an order history
 * card whose quick order button opens the review.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import app.checkout.tip.PaymentFragment2;
import app.home.HomeFragment;
import app.order.quickreview.QuickOrderReviewFragment;
import app.orderhistory.card.OrderHistoryCardPresenter;
import app.orderhistory.card.OrderHistoryCardViewHolder;
import app.start.AppDriver;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The payment page's and the quick review's containers hold the views they show and hide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentAndQuickReviewContainersTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** True when the view stands inside the container. */
    public static boolean inside(View view, View container) {
        // Walks up while the parent is a View; the loop ends at the root's non-View parent or at
        // null. A view is never counted as inside itself.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == container) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the type inside the group, or null. */
    static <T extends View> T first(View group, Class<T> type) {
        // The group itself is checked first, so a view of the type is its own first match.
        // Children are then searched depth-first in index order, so earlier branches win.
        if (type.isInstance(group)) {
            return type.cast(group);
        }
        if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                T found = first(((ViewGroup) group).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the view nor any of its descendants is of the type, including a
        // non-group view of another type.
        return null;
    }

    /**
     * Job 34: the payment page's body is drawn around its header and payment choices; while the
     * page loads, its progress layout shows a spinner and the choices are not shown.
     */
    @Test
    public void paymentBodyAndProgressHoldTheirViews() throws Exception {
        PaymentFragment2 payment = Orders.toPayment(app);
        app.savePng("target/payment-page.png");
        // app.show is applied here to the body and later to the widget and the spinner, each
        // expected to be visible at that point.
        app.show(payment.bodyLayout);
        assertTrue(inside(payment.headerText, payment.bodyLayout));
        assertTrue(inside(payment.paymentWidget, payment.bodyLayout));
        app.show(payment.paymentWidget);

        // As the page does while the stored value loads.
        payment.showProgress(true);
        // Draws a frame so that the visibility change from showProgress takes effect before the
        // checks.
        app.frame();
        ProgressBar spinner = first(payment.progressBarLayout, ProgressBar.class);
        assertNotNull("no spinner in the progress layout", spinner);
        app.show(spinner);
        assertFalse(payment.paymentWidget.isShown());
        // Turning progress off must hide the spinner again and bring the payment widget back.
        payment.showProgress(false);
        app.frame();
        assertFalse(spinner.isShown());
        app.show(payment.paymentWidget);
    }

    /**
     * Job 47: the quick review's footer holds the order's total and the place-order button; while
     * the order is placed, the footer is hidden with its button and the placing-order container shows its words.
     */
    @Test
    public void quickReviewFooterAndPlacingContainerHoldTheirViews() throws Exception {
        // A placed order is needed so that Home can show an order history card.
        Orders.placeOrder(app);
        Orders.launch(app);
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.current + " " + app.fragments(), home);
        // refreshCards and then settle rebuild the card list so that it includes the new history
        // card.
        home.refreshCards();
        app.settle();
        // Scrolls to each history card position so that its holder gets bound; when there are
        // several, the last one wins.
        for (int n = 0; n < home.cardsAdapter.visibleCards.size(); n++) {
            if (home.cardsAdapter.visibleCards.get(n) instanceof OrderHistoryCardPresenter) {
                home.cardRecycler.scrollToPosition(n);
            }
        }
        app.settle();
        OrderHistoryCardViewHolder card = null;
        // holders is read by index with valueAt, and the last history card holder found is used.
        for (int n = 0; n < home.cardsAdapter.holders.size(); n++) {
            if (home.cardsAdapter.holders.valueAt(n) instanceof OrderHistoryCardViewHolder) {
                card = (OrderHistoryCardViewHolder) home.cardsAdapter.holders.valueAt(n);
            }
        }
        assertNotNull("history card on Home", card);
        app.tap(card.quickOrderButton);
        QuickOrderReviewFragment review = app.fragment(QuickOrderReviewFragment.class);
        assertNotNull(app.current + " " + app.fragments(), review);
        app.savePng("target/quick-order-review.png");

        app.show(review.footer);
        View total = review.getView().findViewById(R.id.frag_quick_order_review_order_price_tv);
        assertTrue(inside(total, review.footer));
        assertTrue(inside(review.loadingFab, review.footer));
        app.show(total);
        app.show(review.loadingFab);
        View placing = review.getView().findViewById(R.id.frag_quick_order_review_placing_order_tv);
        // Before placing, the placing-order words must be hidden.
        assertFalse("placing-order words shown before placing", placing.isShown());

        // As the page does while the order is placed.
        review.setLoading(true);
        app.frame();
        assertFalse(total.isShown());
        assertTrue(inside(placing, review.placingOrderContainer));
        app.show(placing);
        app.savePng("target/quick-order-placing.png");
    }
}
