/*
 * Handles a level pick on the nested modifier screen: stores it as the combo component's level,
 * then gives the adapter the item group's modifier groups for the new selection and redraws the
 * list.
 */
package app.ui.item.customize;

import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;

public final class ModifierLevelListener implements LevelSelector.OnLevelSelectedListener {
  public final NestedModifierFragment fragment;

  public ModifierLevelListener(NestedModifierFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLevelSelected(int level) {
    fragment.comboComponent.setComponentLevel(level);
    fragment.modifierAdapter.modifierGroups = fragment.itemGroup.getCartModifierGroupsForSelection();
    fragment.modifierAdapter.notifyDataSetChanged();
  }
}
