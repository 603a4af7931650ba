/*
 * Runs the reorder again for whatever order the fragment holds at the moment of the click; a new
 * `ButtonStateCallback` moves the add-order button to state 2 and back to 0.
 */
package app.ui.orderhistory;

import android.view.View;

import com.norsarel.ao.core.model.order.HistoricalOrder;

public final class RetryClickListener implements View.OnClickListener {
  public final OrderHistoryDetailsFragment fragment;

  public RetryClickListener(OrderHistoryDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    OrderHistoryDetailsFragment fragment = this.fragment;
    HistoricalOrder order = fragment.order;
    ButtonStateCallback listener = new ButtonStateCallback(fragment);
    fragment.reorder(order, listener);
  }
}
