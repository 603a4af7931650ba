/*
 * Raises the widget's quantity by one on each click, but only while it is below max. With quantity
 * 5 and max 5, the click does nothing.
 */
package ui.quantity;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;

public final class QuantityIncrementListener implements View.OnClickListener {
  public final QuantityWidget quantityWidget;

  public QuantityIncrementListener(QuantityWidget quantityWidget) {
    this.quantityWidget = quantityWidget;
  }

  @Override
  public final void onClick(View view) {
    QuantityWidget widget = this.quantityWidget;
    if (widget.quantity < widget.max) {
      widget.updateQuantity(widget.quantity + 1);
    }
  }
}
