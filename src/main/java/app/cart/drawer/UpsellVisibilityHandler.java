package app.cart.drawer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards the upsell widget's visibility changes to analytics through the owning fragment.
 */
public final class UpsellVisibilityHandler implements Function1 {
   public final CartDrawerFragment owner;

   @Override
   public final Object invoke(Object visible) {
      this.invoke((Boolean)visible);
      return Unit.INSTANCE;
   }

   public final void invoke(Boolean it) {
      this.owner.analyticsHelper.trackUpsellVisibilityAnalytics(it);
   }

   public UpsellVisibilityHandler(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
