/*
 * Sends one scroll analytics event for the "CartUpsellCarousel" while the owner's checkoutPending
 * flag is false, then sets that flag so later scroll changes send nothing.
 */
package app.cart.drawer;

import android.view.View;

public final class CarouselScrollListener implements View.OnScrollChangeListener {
   public final CartDrawerFragment owner;

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (!this.owner.checkoutPending) {
         this.owner.analyticsHelper.trackScroll("CartUpsellCarousel");
         this.owner.checkoutPending = true;
      }

   }

   public CarouselScrollListener(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
