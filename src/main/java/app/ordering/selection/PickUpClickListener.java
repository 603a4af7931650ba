/*
 * Click handler for the pick-up option: it gives the pick-up button state 2 and the other three
 * state 1, then starts ordering with mode code 1.
 */
package app.ordering.selection;

import android.view.View;

public final class PickUpClickListener implements View.OnClickListener {

  public final OrderModeSelectionFragment fragment;

  public PickUpClickListener(OrderModeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.dineInButton.setButtonRightState(1);
    fragment.pickUpButton.setButtonRightState(2);
    fragment.curbsideButton.setButtonRightState(1);
    fragment.deliveryButton.setButtonRightState(1);

    fragment.selectOrderMode(1);
  }
}
