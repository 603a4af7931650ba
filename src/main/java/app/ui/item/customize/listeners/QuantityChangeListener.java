/*
 * Writes each new quantity from the header widget into the fragment's cart item, then refreshes
 * the add-to-order button; the cart item must already be set when the widget reports a change.
 */
package app.ui.item.customize.listeners;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;

/*
 * Listener executed when the quantity value is changed
 */
public final class QuantityChangeListener implements QuantityWidget.OnQuantityChangedListener {
    public final ItemCustomizationFragment fragment;

    public QuantityChangeListener(ItemCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQuantityChanged(View view, int newQuantity) {
        ItemCustomizationFragment fragment = this.fragment;
        fragment.cartItem.setQuantity(newQuantity);
        fragment.updateAddToOrderButton();
    }
}
