/*
 * Applies a level picked in the combo level selector to the captured CartComboItem, then refreshes
 * the fragment's price and redraws its component list from the updated item.
 */
package app.ui.item.customize;

import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;

public final class ComboLevelSelectionListener implements LevelSelector.OnLevelSelectedListener {
  public final ComboItemFragment fragment;
  public final CartComboItem item;

  public ComboLevelSelectionListener(ComboItemFragment fragment, CartComboItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onLevelSelected(int level) {
    item.setSelectedLevel(level);
    fragment.updatePrice();
    fragment.adapter.notifyDataSetChanged();
  }
}
