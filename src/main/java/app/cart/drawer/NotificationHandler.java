/*
 * Second callback passed to loadDeliveryQuotes by the checkout tap. It sets the checkout button's
 * right state back to 0, undoing the state 2 set there, then shows the notification through the
 * owner with false, null and false.
 */
package app.cart.drawer;

import com.norsarel.ao.core.ui.base.popup.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationHandler implements Function1 {
   public final CartDrawerFragment owner;

   @Override
   public final Object invoke(Object notification) {
      this.invoke((Notification)notification);
      return Unit.INSTANCE;
   }

   public final void invoke(Notification it) {
      this.owner.checkoutButton.setButtonRightState(0);
      this.owner.showNotification(it, false, null, false);
   }

   public NotificationHandler(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
