/*
 * Takes over group clicks of the customize list: it collapses or expands the clicked group itself
 * and rotates the group's indicator image while swapping its drawable. It records the new state in
 * the adapter's expandStates, keyed by group position, so the adapter can draw the matching
 * indicator when it rebinds the row.
 */
package app.ui.item.customize.listeners;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import app.cart.combo.adapter.ModifierListAdapter;
import app.di.AppUtilsKt;
import app.ui.item.customize.ExpansionState;

import com.unionjoints.engage.R;

import java.util.Objects;

/*
 * Click listener that expands or collapses the clicked group
 */
public final class GroupToggleListener implements ExpandableListView.OnGroupClickListener {
    public final ItemCustomizeBaseFragment fragment;
    public final ModifierListAdapter adapter;

    public GroupToggleListener(ItemCustomizeBaseFragment fragment, ModifierListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ItemCustomizeBaseFragment fragment = this.fragment;
        ModifierListAdapter adapter = this.adapter;
        // Throws a NullPointerException right away if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        ImageView indicator = v.findViewById(R.id.frag_menu_modifier_group_indicator);
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
            // Collapsing rotates the indicator by 90 and expanding by -90, each paired with the
            // drawable for the new state.
            indicator.startAnimation(AppUtilsKt.createRotateAnimation(90));
            indicator.setImageResource(R.drawable.navigation_expand);
            adapter.expandStates.put(groupPosition, ExpansionState.NOT_EXPANDED);
        } else {
            // The true argument animates the expansion.
            parent.expandGroup(groupPosition, true);
            indicator.startAnimation(AppUtilsKt.createRotateAnimation(-90));
            indicator.setImageResource(R.drawable.navigation_expanded);
            adapter.expandStates.put(groupPosition, ExpansionState.EXPANDED);
        }

        // Returning true consumes the click so the list does not toggle the group a second time on
        // its own.
        return true;
    }
}
