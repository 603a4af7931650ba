package app.checkout.tip;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Notification action that sends the user to the order-lost destination from the order review
 * screen.
 */
public final class OrderLostActionListener implements Notification.OnActionListener {
    public final OrderReviewController orderReviewController;

    public OrderLostActionListener(OrderReviewController orderReviewController) {
        this.orderReviewController = orderReviewController;
    }

    @Override
    public final void onAction() {
        // The trailing true is passed on to the navigator as given. No arguments go with this
        // event.
        orderReviewController.fragment.navigateToTargetFromInitiator(NavEvent.ORDER_LOST, null, true);
    }

}
