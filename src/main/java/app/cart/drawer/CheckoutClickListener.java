/*
 * Handles the checkout button tap by first logging a checkout event when a cart exists. It then
 * clears the unplaced order, the delivery quotes and any guest customer. For third-party delivery
 * it loads quotes; otherwise it navigates straight to checkout.
 */
package app.cart.drawer;

import android.view.View;

import app.navigation.NavEvent;

import com.norsarel.ao.core.model.cart.Cart;

public final class CheckoutClickListener implements View.OnClickListener {
   public final CartDrawerFragment owner;

   @Override
   public final void onClick(View view) {
      Cart cart = this.owner.cartButler.getCart();
      if (cart != null) {
         this.owner.analyticsHelper.trackCheckoutEvent(cart);
      }

      this.owner.orderButler.clearUnplacedOrder();
      this.owner.orderButler.clearDeliveryQuotes();
      boolean hasGuest = this.owner.cartButler.hasGuest();
      if (hasGuest) {
         this.owner.cartButler.clearGuestCustomer();
      }

      if (this.owner.cartButler.isThirdPartyDelivery()) {
         // Right state 2 is held while quotes load; DeliveryQuotesHandler and NotificationHandler
         // both set it back to 0.
         this.owner.checkoutButton.setButtonRightState(2);
         this.owner.loadDeliveryQuotesTasker.loadDeliveryQuotes(new DeliveryQuotesHandler(this.owner), new NotificationHandler(this.owner));
      } else {
         this.owner.navigateToTargetFromInitiator(NavEvent.CHECKOUT_BUTTON_PRESSED);
      }

   }

   public CheckoutClickListener(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
