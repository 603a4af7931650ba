/*
 * Kotlin Function1 callback that casts its argument to Boolean and passes the upsell widget's
 * visibility to the owner's analytics helper; UpsellItemsObserver hands it to updateSuggestions.
 */
package app.cart.drawer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentVisibilityHandler implements Function1 {
   public final CartDrawerFragment owner;

   @Override
   public final Object invoke(Object visible) {
      this.invoke((Boolean)visible);
      return Unit.INSTANCE;
   }

   public final void invoke(Boolean it) {
      this.owner.analyticsHelper.trackUpsellVisibilityAnalytics(it);
   }

   public FragmentVisibilityHandler(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
