/*
 * Refreshable for the combo component adapter: after a change inside the list it recomputes the
 * level selector, then the price, then the add-to-order button.
 */
package app.ui.item.customize;

import app.cart.combo.adapter.Refreshable;

public final class ComboItemRefreshCallback implements Refreshable {
  public final ComboItemFragment fragment;

  public ComboItemRefreshCallback(ComboItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void refresh() {
    fragment.updateLevelSelector();
    fragment.updatePrice();
    fragment.updateAddToOrderButton();
  }
}
