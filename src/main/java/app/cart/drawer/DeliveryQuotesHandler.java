/*
 * Success callback for the delivery-quote load started by the checkout tap. It resets the checkout
 * button's right state to 0, then chooses the navigation event from how many quotes came back.
 */
package app.cart.drawer;

import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuote;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuotes;

import app.navigation.NavEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeliveryQuotesHandler implements Function1 {
   public final CartDrawerFragment owner;

   @Override
   public final Object invoke(Object deliveryQuotes) {
      // This untyped entry casts its argument and returns Unit; an argument of any other type
      // throws ClassCastException.
      this.invoke((NoloDeliveryQuotes)deliveryQuotes);
      return Unit.INSTANCE;
   }

   public final void invoke(NoloDeliveryQuotes it) {
      CartDrawerFragment fragment = this.owner;
      List<NoloDeliveryQuote> quotes = it.getQuotes();
      fragment.checkoutButton.setButtonRightState(0);
      // Exactly one quote is stored as selected and leads to DELIVERY_QUOTE_SELECTED; a null list,
      // an empty list or, say, three quotes lead to CHECKOUT_BUTTON_PRESSED.
      boolean singleQuote = quotes != null && quotes.size() == 1;
      if (singleQuote) {
         fragment.orderButler.setSelectedDeliveryQuote(quotes.get(0));
         fragment.navigateToTargetFromInitiator(NavEvent.DELIVERY_QUOTE_SELECTED);
      } else {
         fragment.navigateToTargetFromInitiator(NavEvent.CHECKOUT_BUTTON_PRESSED);
      }

   }

   public DeliveryQuotesHandler(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
