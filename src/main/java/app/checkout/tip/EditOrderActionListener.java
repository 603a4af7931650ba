/*
 * Notification action that reopens the cart from order review. It saves the unplaced order's id,
 * reference number and site, plus the table id, as the current order details. It then clears the
 * unplaced order and navigates with the cart drawer open.
 */
package app.checkout.tip;

import app.navigation.NavEvent;
import app.navigation.args.OpenCartDrawerArgs;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class EditOrderActionListener implements Notification.OnActionListener {
    public final OrderReviewFragment fragment;

    public EditOrderActionListener(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.orderButler.setCurrentOrderDetails(
                fragment.orderButler.getUnplacedOrder().getOrderId(),
                fragment.orderButler.getUnplacedOrder().getReferenceNumber(),
                fragment.orderButler.getUnplacedOrder().getSiteId(),
                fragment.orderButler.getTableId());
        // This must come after the save, because the saved values are read from the order that is
        // cleared here.
        fragment.orderButler.clearUnplacedOrder();
        fragment.navigateToTargetFromInitiator(NavEvent.EDIT_ORDER_FROM_REVIEW_PRESSED, new OpenCartDrawerArgs(true),
                false);
    }

}
