/*
 * Finishes a quick order attempt on the card. If a notification arrives, its body text is compared
 * with the localized blocking-checkout message. A match is swapped for the generic order-failed
 * notification, and any other notification is passed through unchanged. The result is shown
 * through the presenter's card callback, cast to CardEventHandler. The loading callback then runs
 * whether or not there was a notification.
 */
package app.orderhistory.card;

import androidx.annotation.Nullable;

import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import app.checkout.contract.CheckoutState;

/**
 * StateCallback that shows any failure notification of the quick order process on the card
 * and then completes the given callback.
 */
public class OrderFailureHandler implements CheckoutState.StateCallback {

    public final OrderHistoryCardPresenter presenter;
    public final Card.CompletionListener callback;
    public final HistoricalOrder order;

    public OrderFailureHandler(OrderHistoryCardPresenter presenter,
                               Card.CompletionListener callback,
                               HistoricalOrder order) {
        this.presenter = presenter;
        this.callback = callback;
        this.order = order;
    }

    @Override
    public void handle(@Nullable Notification notification) {
        // A null notification shows nothing, but the callback below still runs.
        if (notification != null) {
            String bodyText = notification.bodyText;
            String guardBlockingMessage = presenter.stringsManager
                    .get(R.string.Cart_BlockingCheckout_NoMoreOrders_Message);

            final Notification handledNotification;

            /*
             * The blocking checkout message is replaced with the generic order failed notification
             */
            if (bodyText.equals(guardBlockingMessage)) {
                handledNotification = new Notification.Builder(R.string.error_order_failed).build();
            } else {
                handledNotification = notification;
            }

            ((CardEventHandler) presenter.cardCallback).showNotification(handledNotification);
        }

        // This runs on both paths so the quick order button never stays stuck in its loading
        // state. The callback is a QuickOrderResetCallback when it comes from
        // QuickOrderClickListener.
        callback.onComplete();
    }
}
