/*
 * Hides the soft keyboard and clears focus whenever a group of the fragment's list expands, so an
 * open text field stops taking input.
 */
package app.ui.item.customize.listeners;

import android.widget.ExpandableListView;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final ItemCustomizeBaseFragment fragment;

    public GroupExpandListener(ItemCustomizeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        fragment.hideKeyboard();
    }
}
