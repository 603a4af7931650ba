/*
 * Home-screen card that shows a cart summary while a valid cart exists and owns the clear-cart
 * flow. load compares cart validity with whether content is set, then adds or removes content
 * through the host. The clear handler empties the cart, removes the card and shows an undo
 * snackbar that can restore both.
 */
package app.cart.summary;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardContent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CartSummaryCard extends Card {

    @Inject
    public ICartButler cartButler;

    public CardCallback host;

    public CartSummaryCard(int order) {
        super(order);
    }

    @Override
    public void initialize() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.cartButler = injector.provideCartButlerProvider.get();
    }

    @Override
    public void load(final CardCallback host) {
        // The host is kept so the clear handler, the undo action and the navigation listener can
        // reach it later.
        this.host = host;

        final boolean hasCart = cartButler.hasValidCart(true);
        final boolean hasContent = content != null;

        // A valid cart with no content creates the summary state, and content with no valid cart
        // removes it. When both exist or neither does, nothing changes and the host is only told
        // the card has refreshed.
        if (hasCart && !hasContent) {
            setContent(new CartSummaryState(clearCartCallback), host);
        } else if (hasContent && !hasCart) {
            removeContent(host);
        } else {
            changed = false;
            ready = true;
            host.onRefreshed();
        }
    }

    public CartSummaryState.ClearCartCallback clearCartCallback = new ClearCartHandler();

    final class ClearCartHandler implements CartSummaryState.ClearCartCallback {

        // Gives the card's helper classes access to the card that owns this callback
        CartSummaryCard getOwner() {
            return CartSummaryCard.this;
        }

        @Override
        public void onClear() {
            // The content and the cart are both captured before clearCart runs, so undo can put
            // back exactly this state.
            CardContent initialState = content;
            content = null;

            Cart oldCart = cartButler.getCart().clone();

            cartButler.clearCart();
            host.removeCard(CartSummaryCard.this);

            Notification.Builder builder = new Notification.Builder(R.string.CartCard_Clear_Confirm);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            builder.confirmStringResource = R.string.Notification_Action_Undo;
            builder.actionOnConfirm = new UndoClearAction(this ,oldCart, initialState);
            Notification notification = builder.build();
            host.showCardNotification(notification);
        }
    }

    @Override
    public int getViewType() {
        return 8;
    }

}
