/*
 * Handles a tap on a combo choice row. It reads the SelectionTag set in bindChildView, stores that
 * item group as the component's selection, and then rebinds the list and refreshes the callback.
 */
package app.cart.combo.adapter;

import android.view.View;

public final class ComboSelectListener implements View.OnClickListener {

  public final ComboComponentAdapter adapter;

  public ComboSelectListener(ComboComponentAdapter adapter) {this.adapter = adapter;}

  @Override
  public final void onClick(View v) {
    ModifierListAdapter.SelectionTag tag = (ModifierListAdapter.SelectionTag) v.getTag();
    adapter
        .getComponent(tag.groupIndex)
        .setSelectedItemGroupId(tag.itemGroupId);
    adapter.notifyDataSetChanged();
    adapter.callback.refresh();
  }
}
