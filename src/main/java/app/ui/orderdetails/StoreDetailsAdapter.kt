/*
 * Adapts a list of group titles to an ExpandableListView. Each child row inflates a store-info
 * widget filled from the same pending order. Expansion state per group position is kept in a
 * SparseArray. getGroupView writes that state, and StoreGroupClickListener writes it through
 * setGroupState. The indicator image is then chosen from the stored state. Dependencies are
 * injected in init, before any view is built.
 */
package app.ui.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import app.ui.item.customize.ExpansionState
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreInfoDetailsWidget
import com.unionjoints.engage.R
import javax.inject.Inject

class StoreDetailsAdapter(context: Context, private val groups: List<String>,
                          private val pendingOrder: PendingOrder) : BaseExpandableListAdapter() {

    @Inject
    lateinit var colorsManager: ThemeTinter
    @Inject
    lateinit var stringsManager: IStringsManager
    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var moneyFormatter: IMoneyFormatter

    /**
     * Keyed by group position. A position with no entry reads as null, which getGroupView treats
     * the same as NOT_EXPANDED.
     */
    private val groupStateMap = SparseArray<ExpansionState>()
    private val inflater: LayoutInflater

    /**
     * Injection must finish before getGroupView runs, because colorsManager is used there.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).inject(this)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun setGroupState(groupPosition: Int, state: ExpansionState) {
        this.groupStateMap.put(groupPosition, state)
    }

    /**
     * Returns the group's title string whatever the child position is.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return this.groups[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChildHint: Boolean,
                              convertView: View?, parent: ViewGroup): View {
        // Inflates a new view on every call and does not reuse convertView. Passing null as the
        // parent means the layout root's own layout params are not applied, which the
        // InflateParams suppression acknowledges.
        val root = inflater.inflate(R.layout.view_store_info_details, null)
        val storeInfoDetailsWidget = root.findViewById<StoreInfoDetailsWidget>(
                R.id.widget_store_info_details)
        storeInfoDetailsWidget.setupStoreInfoDetails(pendingOrder)
        return root
    }

    /**
     * Each group reports as many children as there are groups. With two titles, each expanded
     * group shows two store-info rows.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return this.groupCount
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return this.groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(groupPosition: Int, isExpandedHint: Boolean,
                              convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_store_details_expandable_group, null)
        val tvListTitle = view.findViewById<TextView>(R.id.store_details_group_name)
        val indicator = view.findViewById<ImageView>(
                R.id.store_details_group_indicator)

        // An out-of-range groupPosition throws IndexOutOfBoundsException from the list.
        val groupName = groups[groupPosition]
        tvListTitle.text = groupName

        // Use for state synchronization
        if (isExpandedHint) {
            // The list's expanded hint overwrites whatever state was stored earlier, including
            // state set by the click listener.
            setGroupState(groupPosition, ExpansionState.EXPANDED)
        } else {
            setGroupState(groupPosition, ExpansionState.NOT_EXPANDED)
        }

        // Restore disclosure indicator state
        if (groupStateMap.get(groupPosition) === ExpansionState.EXPANDED) {
            // An EXPANDED group gets the navigation_collapsed image, and any other state gets
            // navigation_expanded. Because the state was just set from the hint, the image follows
            // isExpandedHint.
            indicator.setImageResource(R.drawable.navigation_collapsed)
        } else {
            indicator.setImageResource(R.drawable.navigation_expanded)
        }

        colorsManager.tintImageView(indicator,
                                    R.color.itemCustomizationModifierGroupCellArrow)

        return view
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they are not reported as stable.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

}
