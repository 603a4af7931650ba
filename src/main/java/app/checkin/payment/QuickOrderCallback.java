/*
 * Reports the outcome of placing a reorder back to the card that started it, through
 * presenter.listener cast to OrderFailureHandler; when that listener is null, every callback does
 * nothing. Success navigates to the quick-order screen for the site and completes the card, while
 * failures and an already-placed order go to the handler.
 */
package app.checkin.payment;

import app.checkout.contract.CheckoutFlow.CheckoutCallback;
import app.home.cards.CardEvents.CardEventHandler;
import app.navigation.NavEvent;
import app.navigation.args.QuickOrderSiteArgs;
import app.orderhistory.card.OrderFailureHandler;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

public class QuickOrderCallback implements CheckoutCallback {
    public final ReorderTasker presenter;

    public QuickOrderCallback(ReorderTasker presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // Navigation goes through the card callback of the handler's presenter, and only then is
        // the handler's completion listener told the work is done.
        if (presenter.listener != null) {
            NavEvent event = NavEvent.QUICK_ORDER_PRESSED;
            QuickOrderSiteArgs args = new QuickOrderSiteArgs(presenter.siteResult.getSite());
            OrderFailureHandler handler = (OrderFailureHandler) presenter.listener;
            ((CardEventHandler) handler.presenter.cardCallback).navigate(event, args);
            handler.callback.onComplete();
        }
    }

    @Override
    public void onFailure() {
        // A failure reaches the handler with a null notification.
        if (presenter.listener != null) {
            ((OrderFailureHandler) presenter.listener).handle(null);
        }
    }

    @Override
    public void onNotify(Notification notification, boolean canContinue) {

        if (presenter.listener != null) {
            // A notification that allows continuing is confirmed at once by running its confirm
            // action; otherwise it is shown through the card callback.
            if (canContinue) {
                notification.actionOnConfirm.onAction();
                return;
            }
            ((CardEventHandler) ((OrderFailureHandler) presenter.listener).presenter.cardCallback).showNotification(notification);
        }
    }

    @Override
    public void onOrderAlreadyPlaced() {
        if (presenter.listener != null) {
            Notification n = new Notification.Builder(R.string.error_order_already_placed).build();
            ((OrderFailureHandler) presenter.listener).handle(n);
        }
    }
}
