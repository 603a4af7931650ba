/*
 * Refreshable that asks a ModifierNestedFragment to recompute its save button state on each
 * refresh.
 */
package app.ui.item.customize;

import app.cart.combo.adapter.Refreshable;

public final class ComboModifierRefreshCallback implements Refreshable {
  public final ModifierNestedFragment fragment;

  public ComboModifierRefreshCallback(ModifierNestedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void refresh() {
    fragment.updateSaveButtonState();
  }
}
