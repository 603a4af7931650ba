/*
 * Handles taps on store-details group headers by toggling the group's expansion in the
 * ExpandableListView. It rotates the header's indicator image by 180 degrees (−180 when
 * collapsing) and records the new ExpansionState through the adapter's setGroupState.
 */
package app.ui.orderdetails

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import app.di.createRotateAnimation
import app.ui.item.customize.ExpansionState
import com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreDetailsWidget
import com.unionjoints.engage.R

class StoreGroupClickListener internal constructor(widget: StoreDetailsWidget,
        private val adapter: StoreDetailsAdapter) : ExpandableListView.OnGroupClickListener {

    private val widget: StoreDetailsWidget = widget

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int,
                              id: Long): Boolean {
        val indicator = v.findViewById<ImageView>(
                R.id.store_details_group_indicator)

        // The list's own expansion state decides the direction, not the adapter's stored state.
        if (parent.isGroupExpanded(groupPosition)) {
            with(widget) {
                parent.collapseGroup(groupPosition)
                indicator.startAnimation(createRotateAnimation(-180))
                adapter.setGroupState(groupPosition, ExpansionState.NOT_EXPANDED)
            }
        } else {
            with(widget) {
                parent.expandGroup(groupPosition, true)
                indicator.startAnimation(createRotateAnimation(180))
                adapter.setGroupState(groupPosition, ExpansionState.EXPANDED)
            }
        }

        // Returning true marks the click as handled, so ExpandableListView does not run its own
        // expand or collapse toggle as well.
        return true
    }

}
