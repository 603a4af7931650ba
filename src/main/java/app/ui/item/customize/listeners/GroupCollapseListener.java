/*
 * Hides the soft keyboard and clears focus whenever a group of the fragment's list collapses, so
 * an open text field stops taking input.
 */
package app.ui.item.customize.listeners;

import android.widget.ExpandableListView;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
   public final ItemCustomizeBaseFragment fragment;

   public GroupCollapseListener(ItemCustomizeBaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onGroupCollapse(int groupPosition) {
      fragment.hideKeyboard();
   }
}
