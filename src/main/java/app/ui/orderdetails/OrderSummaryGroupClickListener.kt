/*
 * Handles taps on order summary group headers by toggling expansion itself, rotating the header's
 * indicator and recording the new state in the adapter. Returning true tells ExpandableListView
 * the click is consumed, so its default toggle doesn't also run.
 */
package app.ui.orderdetails

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import app.di.createRotateAnimation
import app.ui.item.customize.ExpansionState
import com.norsarel.ao.core.ui.custom.widget.orderDetails.OrderSummaryDetailsWidget
import com.unionjoints.engage.R

class OrderSummaryGroupClickListener(private val orderSummaryWidget: OrderSummaryDetailsWidget, private val adapter: OrderSummaryExpandableAdapter) : ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        val indicatorView = v.findViewById<ImageView>(R.id.order_summary_group_indicator)

        // Collapsing rotates the indicator by -180 and expanding by 180. The true passed to
        // expandGroup animates the expansion.
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition)
            indicatorView!!.startAnimation(createRotateAnimation(-180))
            adapter.setGroupState(groupPosition, ExpansionState.NOT_EXPANDED)
        } else {
            parent.expandGroup(groupPosition, true)
            indicatorView!!.startAnimation(createRotateAnimation(180))
            adapter.setGroupState(groupPosition, ExpansionState.EXPANDED)
        }
        return true
    }
}
