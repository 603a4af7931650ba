/*
 * Handles a tap on the whole row by passing its order to the adapter listener's `onOrderSelected`,
 * the same callback the details button uses.
 */
package orderhistory.adapter;

import android.view.View;

import com.norsarel.ao.core.model.order.HistoricalOrder;

public final class OrderSelectClickListener implements View.OnClickListener {
  public final OrderHistoryAdapter adapter;
  public final HistoricalOrder order;

  public OrderSelectClickListener(OrderHistoryAdapter adapter, HistoricalOrder order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onOrderSelected(order);
  }
}
