/*
 * Binds the upsell widget's general click interface to the owning cart drawer fragment, kept in
 * owner.
 */
package app.cart.drawer;

import com.norsarel.ao.core.ui.custom.widget.upsell.UpsellWidget;

public final class UpsellWidgetListener implements UpsellWidget.ClickListener {
   public final CartDrawerFragment owner;

   public UpsellWidgetListener(CartDrawerFragment owner) {
      this.owner = owner;
   }
}
