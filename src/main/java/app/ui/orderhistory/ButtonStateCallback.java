/*
 * Sets the details fragment's add-order button to right-side state 2 when a reorder begins, and
 * back to 0 when it completes.
 */
package app.ui.orderhistory;

import app.orders.history.ReorderListener;

public class ButtonStateCallback implements ReorderListener {
  public final OrderHistoryDetailsFragment fragment;

  public ButtonStateCallback(OrderHistoryDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBegin() {
    fragment.addOrderButton.setButtonRightState(2);
  }

  @Override
  public void onComplete() {
    fragment.addOrderButton.setButtonRightState(0);
  }
}
