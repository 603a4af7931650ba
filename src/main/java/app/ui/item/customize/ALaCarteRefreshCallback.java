/*
 * Refreshable handed to the a-la-carte modifier adapter; each refresh re-checks the fragment's
 * add-to-order button.
 */
package app.ui.item.customize;

import app.cart.combo.adapter.Refreshable;

public final class ALaCarteRefreshCallback implements Refreshable {
  public final ALaCarteItemFragment fragment;

  public ALaCarteRefreshCallback(ALaCarteItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void refresh() {
    fragment.updateAddToOrderButton();
  }
}
