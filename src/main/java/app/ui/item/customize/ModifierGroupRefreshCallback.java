/*
 * Refreshable for the nested modifier list: each refresh re-checks the item group's requirements
 * and updates the fragment's save button state.
 */
package app.ui.item.customize;

import app.cart.combo.adapter.Refreshable;

public final class ModifierGroupRefreshCallback implements Refreshable {
  public final NestedModifierFragment fragment;

  public ModifierGroupRefreshCallback(NestedModifierFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void refresh() {
    fragment.updateRightButtonState();
  }
}
