package orderhistory.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.unionjoints.engage.R;

import java.util.Objects;

/**
 * Handles the favorite row's popup menu; only the remove item triggers an action.
 */
public final class RemoveFavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final OrderHistoryAdapter adapter;
  /**
   * The order of the row the menu was built for, captured when the row was bound.
   */
  public final HistoricalOrder order;

  public RemoveFavoriteMenuListener(OrderHistoryAdapter adapter, HistoricalOrder order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Objects.requireNonNull(adapter);

    if (item.getItemId() == R.id.favorite_order_remove) {
      adapter.listener.onRemoveFavorite(order.getId());
    }

    // Returning false reports the item click as not consumed.
    return false;
  }
}
