/*
 * Click handler for the dine-in option: it gives the dine-in button state 2 and the other three
 * state 1, then starts ordering with mode code 16.
 */
package app.ordering.selection;

import android.view.View;

public final class DineInClickListener implements View.OnClickListener {

  public final OrderModeSelectionFragment fragment;

  public DineInClickListener(OrderModeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.dineInButton.setButtonRightState(2);
    fragment.pickUpButton.setButtonRightState(1);
    fragment.curbsideButton.setButtonRightState(1);
    fragment.deliveryButton.setButtonRightState(1);

    fragment.selectOrderMode(16);
  }
}
