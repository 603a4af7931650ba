/*
 * Lowers the widget's quantity by one on each click, but only while it is above min. With quantity
 * 1 and min 1, the click does nothing.
 */
package ui.quantity;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;

public final class QuantityDecrementListener implements View.OnClickListener {
  public final QuantityWidget quantityWidget;

  public QuantityDecrementListener(QuantityWidget quantityWidget) {
    this.quantityWidget = quantityWidget;
  }

  @Override
  public final void onClick(View view) {
    QuantityWidget widget = this.quantityWidget;
    if (widget.quantity > widget.min) {
      widget.updateQuantity(widget.quantity - 1);
    }
  }
}
