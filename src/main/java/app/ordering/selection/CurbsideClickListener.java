/*
 * Click handler for the curbside option: it gives the curbside button state 2 and the other three
 * state 1, then starts ordering with mode code 4.
 */
package app.ordering.selection;

import android.view.View;

public final class CurbsideClickListener implements View.OnClickListener {

  public final OrderModeSelectionFragment fragment;

  public CurbsideClickListener(OrderModeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.dineInButton.setButtonRightState(1);
    fragment.pickUpButton.setButtonRightState(1);
    fragment.curbsideButton.setButtonRightState(2);
    fragment.deliveryButton.setButtonRightState(1);

    fragment.selectOrderMode(4);
  }
}
