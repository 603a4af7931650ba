/*
 * Collapses the header image to zero height, then collapses each expanded group of the fragment's
 * expandable list, walking positions from zero up to the list's getCount().
 */
package app.ui.item.customize.listeners;

import android.view.View;

/*
 * Click listener that collapses the header image and every expanded group.
 */
public final class CollapseAllClickListener implements View.OnClickListener {
   public final ItemCustomizationFragment fragment;

   public CollapseAllClickListener(ItemCustomizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ItemCustomizeBaseFragment fragment = this.fragment;
      fragment.setHeaderCollapsed(true);
      int groupCount = fragment.expandableListView.getCount();

      for (int groupPosition = 0; groupPosition < groupCount; ++groupPosition) {
         if (fragment.expandableListView.isGroupExpanded(groupPosition)) {
            fragment.expandableListView.collapseGroup(groupPosition);
         }
      }
   }
}
