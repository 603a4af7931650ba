/*
 * Handles a tap on a modifier row's checkbox or radio button. It uses the row's SelectionTag to
 * find the group and the modifier, sets the new quantity, and then rebinds the list and refreshes
 * the callback.
 */
package app.cart.combo.adapter;

import android.view.View;

import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class ModifierToggleListener implements View.OnClickListener {

  public final ModifierGroupAdapter host;

  public ModifierToggleListener(ModifierGroupAdapter host) {this.host = host;}

  @Override
  public final void onClick(View v) {
    ModifierListAdapter.SelectionTag tag = (ModifierListAdapter.SelectionTag) v.getTag();
    CartModifierGroup group = host
        .getModifierGroup(tag.groupIndex);
    // A checkbox flips between 0 and 1, so any positive quantity, such as 3, drops to 0. A radio
    // button always sets 1. Other selection types change nothing but still rebind.
    switch (group.getModifierSelectionType()) {
      case CHECKBOXES:
        if (group
            .getCartModifier(tag.itemGroupId)
            .getQuantity() > 0)
          group.setModifierQuantity(tag.itemGroupId, 0);
        else
          group.setModifierQuantity(tag.itemGroupId, 1);
        break;
      case RADIO_BUTTON:
        group.setModifierQuantity(tag.itemGroupId, 1);
        break;
    }
    host.notifyDataSetChanged();
    host.callback.refresh();
  }
}
