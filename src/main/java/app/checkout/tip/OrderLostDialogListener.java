package app.checkout.tip;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Dialog action that sends the user to the order-lost destination. It behaves the same as the
 * other order-lost listener.
 */
public final class OrderLostDialogListener implements Notification.OnActionListener {
    public final OrderReviewController orderReviewController;

    public OrderLostDialogListener(OrderReviewController orderReviewController) {
        this.orderReviewController = orderReviewController;
    }

    @Override
    public final void onAction() {
        // Same navigation call as the other order-lost listener. Keep the two in step if either
        // changes.
        orderReviewController.fragment.navigateToTargetFromInitiator(NavEvent.ORDER_LOST, null, true);
    }

}
