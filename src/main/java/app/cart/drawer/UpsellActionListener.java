/*
 * Binds the upsell widget's add-item click interface to the owning cart drawer fragment, kept in
 * owner.
 */
package app.cart.drawer;

import com.norsarel.ao.core.ui.custom.widget.upsell.UpsellWidget;

public final class UpsellActionListener implements UpsellWidget.AddUpsellItemClickListener {
   public final CartDrawerFragment owner;

   public UpsellActionListener(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
