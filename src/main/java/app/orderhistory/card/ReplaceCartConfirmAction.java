package app.orderhistory.card;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;

import app.checkout.contract.CheckoutState;

/**
 * OnActionListener to inject as a Notification action to be called upon a user's
 * desired interaction with the configured Notification
 */
public final class ReplaceCartConfirmAction implements Notification.OnActionListener {

    /**
     * Order that has been selected to load we will replace the existing cart with
     */
    public final HistoricalOrder order;

    /**
     * Listener whose presenter submits the order to the quick order coordinator
     */
    public final OrderHistoryCardPresenter.OrderSubmitListenerImpl presenterListener;

    /**
     * Pass-along completion callback to be called once the quick order process has completed
     */
    public final CheckoutState.StateCallback pendingCallback;

    /**
     * Holds the listener, order and callback until the user answers the replace-cart prompt, so
     * the submission can resume later.
     */
    public ReplaceCartConfirmAction(OrderHistoryCardPresenter.OrderSubmitListenerImpl presenterListener,
                                    HistoricalOrder order,
                                    CheckoutState.StateCallback pendingCallback) {
        this.presenterListener = presenterListener;
        this.order = order;
        this.pendingCallback = pendingCallback;
    }


    /**
     * Created earlier by the {@link QuickOrderClickListener},
     * this proxies the order submission and callback to continue the main quick order process
     */
    @Override
    public final void onAction() {
        // Runs only when the user confirms replacing the existing cart; dismiss and cancel go to
        // the reset callback instead, so the order is never submitted on those paths.
        presenterListener.presenter.quickOrderCoordinator.submitOrder(order, pendingCallback);
    }
}
