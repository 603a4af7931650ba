/*
 * Kotlin Function1 callback with the same behavior as FragmentVisibilityHandler: it casts its
 * argument to Boolean and reports upsell visibility to the owner's analytics helper, returning
 * Unit.
 */
package app.cart.drawer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentVisibilityListener implements Function1 {
   public final CartDrawerFragment owner;

   @Override
   public final Object invoke(Object visible) {
      this.invoke((Boolean)visible);
      return Unit.INSTANCE;
   }

   public final void invoke(Boolean it) {
      this.owner.analyticsHelper.trackUpsellVisibilityAnalytics(it);
   }

   public FragmentVisibilityListener(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
