/*
 * Opens the details of its row's order by calling the adapter listener's `onOrderSelected`, the
 * same call a tap on the whole row makes.
 */
package orderhistory.adapter;

import android.view.View;

import com.norsarel.ao.core.model.order.HistoricalOrder;

public final class OrderDetailsClickListener implements View.OnClickListener {
  public final OrderHistoryAdapter adapter;
  public final HistoricalOrder order;

  public OrderDetailsClickListener(OrderHistoryAdapter adapter, HistoricalOrder order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onOrderSelected(order);
  }
}
