package orderhistory.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.unionjoints.engage.R;

import java.util.Objects;

/**
 * Handles the favorite row's popup menu; only the remove item triggers an action.
 */
public final class RemoveFavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final OrderHistoryAdapter adapter;
  /**
   * Captured when the row was bound; if orders changes before the click, this index can point at a
   * different order or past the end.
   */
  public final int position;

  public RemoveFavoriteMenuListener(OrderHistoryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Objects.requireNonNull(adapter);

    if (item.getItemId() == R.id.favorite_order_remove) {
      // The order id is looked up from the adapter's current list at click time rather than stored
      // when the menu was built.
      adapter.listener.onRemoveFavorite(adapter.orders.get(position).getId());
    }

    // Returning false reports the item click as not consumed.
    return false;
  }
}
