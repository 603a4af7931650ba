/*
 * Observes lists of upsell item ids and refreshes the upsell widget's suggestions, but only while
 * the owner's drawerOpen flag is false; the refresh reports visibility to analytics.
 */
package app.cart.drawer;

import java.util.List;

import androidx.lifecycle.Observer;

public final class UpsellItemsObserver implements Observer<List<Integer>> {
   public final CartDrawerFragment owner;

   @Override
   public final void onChanged(final List<Integer> it) {
      if (!this.owner.drawerOpen) {
         this.owner.upsellWidget.updateSuggestions(new FragmentVisibilityHandler(this.owner));
      }

   }

   public UpsellItemsObserver(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
