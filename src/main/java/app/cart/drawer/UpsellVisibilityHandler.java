package app.cart.drawer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards the upsell widget's visibility changes to analytics through the owning callback's
 * fragment.
 */
public final class UpsellVisibilityHandler implements Function1 {
   public final CartDrawerFragment.Callback owner;

   @Override
   public final Object invoke(Object visible) {
      this.invoke((Boolean)visible);
      return Unit.INSTANCE;
   }

   public final void invoke(Boolean it) {
      this.owner.getFragment().analyticsHelper.trackUpsellVisibilityAnalytics(it);
   }

   public UpsellVisibilityHandler(CartDrawerFragment.Callback owner) {
      this.owner = owner;
   }
}
