/*
 * Reports the result of order-setup navigation started by the continue button. Cancel and navigate
 * clear the button's loading state. Navigate and notify are forwarded to the host of the card that
 * owns the holder's clear callback.
 */
package app.cart.summary;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.FlowStep;

import com.norsarel.ao.core.ui.base.popup.Notification;

public class CartCardNavigationListener implements FlowStep.NavListener {

    public final CartSummaryViewHolder holder;

    public CartCardNavigationListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        holder.setContinueLoading(false);
    }

    @Override
    public void onNavigate(NavEvent event, BaseArgs args) {
        holder.setContinueLoading(false);

        // Requires holder.clearCallback to be the card's ClearCartHandler, which bindContent
        // stores.
        CartSummaryCard card = ((CartSummaryCard.ClearCartHandler) holder.clearCallback).getOwner();
        card.host.navigateToCard(event, args);
    }

    @Override
    public void onNotify(Notification notification) {
        CartSummaryCard card = ((CartSummaryCard.ClearCartHandler) holder.clearCallback).getOwner();
        card.host.showCardNotification(notification);
    }

}
