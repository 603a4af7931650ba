/*
 * Notification action that sends the holder's fragment to the UNPLACED_ORDER_FAILURE navigation
 * target.
 */
package app.checkout.tip;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;

public final class UnplacedOrderFailureListener implements Notification.OnActionListener {
    public final OwnerRef holder;

    public UnplacedOrderFailureListener(OwnerRef holder) {
        this.holder = holder;
    }

    @Override public final void onAction() {
        this.holder.fragment.navigateToTargetFromInitiator(NavEvent.UNPLACED_ORDER_FAILURE, null, true);
    }
}
