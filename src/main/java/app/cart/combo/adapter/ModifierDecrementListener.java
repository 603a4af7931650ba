/*
 * Handles a tap on a modifier's minus control. It reads the row's SelectionTag, lowers that
 * modifier's quantity in its group by one, and then rebinds the list and refreshes the callback.
 */
package app.cart.combo.adapter;

import android.view.View;

public final class ModifierDecrementListener implements View.OnClickListener {

  public final ModifierGroupAdapter host;

  public ModifierDecrementListener(ModifierGroupAdapter host) {this.host = host;}

  @Override
  public final void onClick(View v) {
    ModifierListAdapter.SelectionTag tag = (ModifierListAdapter.SelectionTag) v.getTag();
    host
        .getModifierGroup(tag.groupIndex)
        .adjustModifierQuantity(tag.itemGroupId, -1);
    host.notifyDataSetChanged();
    host.callback.refresh();
  }
}
