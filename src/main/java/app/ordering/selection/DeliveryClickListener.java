/*
 * Click handler for the delivery option: it gives the delivery button state 2 and the other three
 * state 1, then starts ordering with mode code 2.
 */
package app.ordering.selection;

import android.view.View;

public final class DeliveryClickListener implements View.OnClickListener {

  public final OrderModeSelectionFragment fragment;

  public DeliveryClickListener(OrderModeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.dineInButton.setButtonRightState(1);
    fragment.pickUpButton.setButtonRightState(1);
    fragment.curbsideButton.setButtonRightState(1);
    fragment.deliveryButton.setButtonRightState(2);

    fragment.selectOrderMode(2);
  }
}
