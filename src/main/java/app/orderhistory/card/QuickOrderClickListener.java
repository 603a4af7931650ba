/*
 * Starts a quick order for the order on the current pager page. After switching the button to its
 * loading state, it casts the bound submit listener back to the presenter's
 * OrderSubmitListenerImpl to reach the cart butler, card callback and quick order coordinator. If
 * a valid cart already exists, the user first sees a confirm pop-up, and only confirming submits
 * the order. Otherwise the order goes straight to the quick order coordinator. Every path ends
 * loading through QuickOrderResetCallback, either directly on dismiss or cancel, or through
 * OrderFailureHandler once submission reports back.
 */
package app.orderhistory.card;

import android.view.View;

import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

/**
 * onClickListener to proxy the desired quick order event to the presenter
 */
public final class QuickOrderClickListener implements View.OnClickListener {

    /**
     * The view's ViewHolder to pass along event-related interactions
     */
    public final OrderHistoryCardViewHolder viewHolder;

    public QuickOrderClickListener(OrderHistoryCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (viewHolder.listener != null) {
            // set isLoading to true before passing on the action
            viewHolder.setQuickOrderLoading(true);

            final OrderHistoryCardArgs.OrderSubmitListener listener = viewHolder.listener;
            final int pagerPosition = viewHolder.pager.getCurrentItem();

            final HistoricalOrder selectedOrder =
                    viewHolder.orders.get(pagerPosition);

            final Card.CompletionListener resetCallback = new QuickOrderResetCallback(viewHolder);

            // The cast holds because the presenter builds OrderHistoryCardArgs with its own
            // OrderSubmitListenerImpl.
            OrderHistoryCardPresenter.OrderSubmitListenerImpl impl =
                    (OrderHistoryCardPresenter.OrderSubmitListenerImpl) listener;

            // A single handler serves both the direct and the confirmed submission, so either one
            // ends loading the same way.
            OrderFailureHandler failureHandler = new OrderFailureHandler(
                    impl.presenter,
                    resetCallback,
                    selectedOrder
            );

            // Submitting would replace an existing valid cart, so the user is asked before
            // anything is sent.
            boolean hasActiveCart = impl.presenter.cartButler.hasValidCart(true);

            if (hasActiveCart) {
                final Card.CardCallback cardEventHandler = impl.presenter.cardCallback;

                final Notification.Builder builder =
                        new Notification.Builder(R.string.QuickOrderCard_ReplaceCartAlert_Message);
                // alert with DisplayType of OPTION_POP_UP
                builder.displayType = Notification.DisplayType.OPTION_POP_UP;
                builder.actionOnConfirm = new ReplaceCartConfirmAction(
                        impl,
                        selectedOrder,
                        failureHandler
                );
                // Dismissing or cancelling the pop-up submits nothing and just restores the
                // buttons.
                builder.actionOnDismiss = resetCallback::onComplete;
                builder.actionOnCancel = resetCallback::onComplete;
                final Notification replaceCartNotif = builder.build();

                ((CardEventHandler) cardEventHandler).showNotification(replaceCartNotif);
            } else {
                // With no cart to replace, the order is submitted at once, and the handler shows
                // any failure and ends loading.
                impl.presenter.quickOrderCoordinator
                        .submitOrder(selectedOrder, failureHandler);
            }
        }
    }
}
