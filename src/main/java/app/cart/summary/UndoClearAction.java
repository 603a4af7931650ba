/*
 * Undo action for a cleared cart. It sets the saved cart back into the owning card's butler,
 * restores the card's saved content and re-adds the card through the host stored by the card's
 * last load.
 */
package app.cart.summary;

import app.home.cards.CardContent;

import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class UndoClearAction implements Notification.OnActionListener {

    public final CartSummaryCard.ClearCartHandler clearCallback;
    public final Cart cart;
    public final CardContent cardState;

    public UndoClearAction(CartSummaryCard.ClearCartHandler clearCallback, Cart cart, CardContent cardState) {
        this.clearCallback = clearCallback;
        this.cart = cart;
        this.cardState = cardState;
    }

    @Override
    public final void onAction() {
        clearCallback.getOwner().cartButler.setCart(cart);

        CartSummaryCard card = clearCallback.getOwner();
        card.content = cardState;
        card.host.addCard(card);
    }
}
