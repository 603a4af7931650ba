package orderhistory.adapter;

import android.view.View;

import com.norsarel.ao.core.model.order.HistoricalOrder;

/**
 * Forwards an add-to-order tap for its row's order to the adapter's action listener, then sets
 * that row's add button to state 2; the adapter resets the button to 0 when it rebinds a recycled
 * row.
 */
public final class AddToOrderClickListener implements View.OnClickListener {
  public final OrderHistoryAdapter adapter;
  public final HistoricalOrder order;
  public final OrderHistoryAdapter.ViewHolder viewHolder;

  public AddToOrderClickListener(
      OrderHistoryAdapter adapter, HistoricalOrder order, OrderHistoryAdapter.ViewHolder viewHolder) {
    this.adapter = adapter;
    this.order = order;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onAddToOrder(order);
    viewHolder.addToOrderButton.setButtonState(2);
  }
}
