/*
 * Stores the review fragment once, in a final field, for subclasses that handle the get-order
 * tasker's callback and need that fragment to act on.
 */
package app.checkout.tip;

import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;

/**
 * The review screen's callback for polling a placed order; it keeps the fragment it reports to,
 * so the order-lost actions can navigate from it.
 */
public abstract class OrderReviewController implements IGetOrderTasker.GetOrderCallback {
    public final OrderReviewFragment fragment;

    public OrderReviewController(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }
}
