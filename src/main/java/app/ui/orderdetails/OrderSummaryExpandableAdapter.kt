/*
 * Feeds an ExpandableListView with the order summary of a pending order. Every group, whatever its
 * position, shows the same children: one row per combo item, then one per à la carte line item,
 * then a final row with the payment amounts and total. Dependencies are pulled by hand from the
 * Dagger component in init. Expansion states live in a SparseArray that both getGroupView and
 * OrderSummaryGroupClickListener write and that getGroupView reads to pick the header icon.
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
import androidx.constraintlayout.widget.Group
import app.ui.item.customize.ExpansionState
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.model.money.Money
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.orderDetails.ItemDetailsWidget
import com.norsarel.engage.api.nolo.model.order.NoloComboItem
import com.norsarel.engage.api.nolo.model.order.NoloLineItem
import com.unionjoints.engage.R
import java.math.BigDecimal
import javax.inject.Inject

class OrderSummaryExpandableAdapter
(
    private val context: Context,
    private val groups: List<String>,
    private val pendingOrder: PendingOrder
) : BaseExpandableListAdapter() {

    // This and the three injected fields below are assigned in init from the Dagger component, so
    // they are set before any view method runs.
    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var moneyFormatter: IMoneyFormatter

    // Combo and à la carte lists are captured once at construction, while getChildrenCount reads
    // sizes live from pendingOrder.order, so both must refer to the same lists.
    private val comboItems: List<NoloComboItem>
    private val aLaCarteLineItems: List<NoloLineItem>
    // Keyed by group position; entries are only overwritten, never removed.
    private val groupStateMap: SparseArray<ExpansionState>

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            colorsManager = provideColorsManagerProvider.get()
            stringsManager = provideStringsManagerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            moneyFormatter = provideMoneyFormatterProvider.get()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        groupStateMap = SparseArray()
        comboItems = pendingOrder.order.comboItems
        aLaCarteLineItems = pendingOrder.order.aLaCarteLineItems
    }

    // The latest write for a position wins, whether it comes from the click listener or
    // getGroupView.
    fun setGroupState(groupPosition: Int, groupState: ExpansionState) {
        groupStateMap.put(groupPosition, groupState)
    }

    // Every child maps to the same order object, and both positions are ignored.
    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        return pendingOrder.order
    }

    @SuppressLint("InflateParams")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //last child shows the payment amounts
        if (childPosition == getChildrenCount(groupPosition) - 1) {

            val orderSummaryView = inflater.inflate(R.layout.view_order_summary_payment_amounts, null)
            val subtotal = orderSummaryView.findViewById<CustomTextView>(R.id.view_order_summary_payment_amount_subtotal_value)
            val tax = orderSummaryView.findViewById<CustomTextView>(R.id.view_order_summary_payment_amount_tax_value)
            val tip = orderSummaryView.findViewById<CustomTextView>(R.id.view_order_summary_payment_amount_tip_value)
            val deliveryFee = orderSummaryView.findViewById<CustomTextView>(R.id.view_order_summary_payment_amount_delivery_fee_value)
            val discount = orderSummaryView.findViewById<CustomTextView>(R.id.view_order_summary_payment_amount_discount_value)
            val totalDue = orderSummaryView.findViewById<CustomTextView>(R.id.order_summary_payment_total_due_value)
            val deliveryFeeGroup = orderSummaryView.findViewById<Group>(R.id.view_order_summary_payment_amounts_delivery_fee_group)
            val tipGroup = orderSummaryView.findViewById<Group>(R.id.view_order_summary_payment_amounts_tip_group)
            val discountGroup = orderSummaryView.findViewById<Group>(R.id.view_order_summary_payment_amounts_discount_group)
            val financialSummary = pendingOrder.financialSummary

            subtotal.text = moneyFormatter.format(financialSummary.subtotal)
            tax.text = moneyFormatter.format(financialSummary.tax)
            // The order's fees figure appears as a delivery fee only for delivery orders.
            if (pendingOrder.isDelivery) {
                deliveryFeeGroup.setVisibility(View.VISIBLE)
                deliveryFee.text = moneyFormatter.format(financialSummary.fees)
            } else {
                deliveryFeeGroup.setVisibility(View.GONE)
            }

            // Tip row visibility follows the site's tipping setting, not whether a tip amount
            // exists.
            if (settingsButler.isTippingEnabled(pendingOrder.site.id)) {
                tipGroup.setVisibility(View.VISIBLE)
                tip.text = moneyFormatter.format(financialSummary.tip)
            } else {
                tipGroup.setVisibility(View.GONE)
            }

            // compareTo is used instead of equals so that zero at any scale, such as 0.00, hides
            // the row, because BigDecimal.equals treats 0.00 and 0 as different.
            if (financialSummary.discount.compareTo(BigDecimal.ZERO) == 0) {
                discountGroup.setVisibility(View.GONE)
            } else {
                discountGroup.setVisibility(View.VISIBLE)
                // The discount is shown with a leading minus, so a formatted amount X reads "- X".
                discount.text = "- ".plus(moneyFormatter.format(financialSummary.discount))
            }

            totalDue.text = moneyFormatter.format(financialSummary.total)

            return orderSummaryView
        }

        val listItemView = inflater.inflate(R.layout.list_item_detail, null)
        val itemDetailsWidget = listItemView!!.findViewById<ItemDetailsWidget>(R.id.widget_item_details)

        // With 2 combo items and 3 line items there are 6 children. Positions 0–1 are combos, 2–4
        // map to line items 0–2 via childPosition - comboItems.size, and 5 is the payment row
        // handled above.
        if (childPosition < comboItems.size) {
            val comboItem = comboItems[childPosition]
            // The order's full line item list goes to the formatter together with the combo to
            // build the combo's modifier bullet text.
            val lineItems = pendingOrder.order.lineItems

            itemDetailsWidget.showPostOrderDetails()
            if (comboItem != null) {
                itemDetailsWidget.tvName.text = comboItem.name

                val itemPriceValue = comboItem.price
                itemDetailsWidget.tvPrice.text = itemDetailsWidget.moneyFormatter.format(Money(itemPriceValue))

                val modifierText = itemDetailsWidget.orderFormatter.getComboItemModifierBulletList(comboItem, lineItems)
                // Combo rows hide quantity, special instruction and recipient, and show only name,
                // price and modifiers.
                itemDetailsWidget.tvQuantity.visibility = View.GONE
                itemDetailsWidget.tvSpecialInstruction.visibility = View.GONE
                itemDetailsWidget.tvRecipient.visibility = View.GONE
                itemDetailsWidget.setTextOrHide(modifierText, itemDetailsWidget.tvModifiers)
            }
        } else {
            val aLaCarteLineItem: NoloLineItem = aLaCarteLineItems[childPosition - comboItems.size]
            // À la carte rows leave all field setup to the widget.
            itemDetailsWidget.setupOrderDetailsItemDetails(aLaCarteLineItem)
        }

        return listItemView
    }

    // The count doesn't depend on groupPosition. The extra 1 is the payment row, so an order with
    // no items still has one child.
    override fun getChildrenCount(groupPosition: Int): Int {
        return pendingOrder.order.let {
            it.aLaCarteLineItems.size + it.comboItems.size + 1 //Adds 1 for the payment amounts row
        }
    }

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    @SuppressLint("InflateParams")
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val groupView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_order_summary_expandable_group, null)

        val listTitleTextView = groupView.findViewById<TextView>(R.id.order_summary_group_name)
        val expandedIndicatorImageView = groupView.findViewById<ImageView>(R.id.order_summary_group_indicator)
        val listTitle = groups[groupPosition]

        listTitleTextView.text = listTitle

        // The state recorded here follows the list's own expanded flag, so the check below always
        // matches isExpanded for this position.
        if (isExpanded) {
            setGroupState(groupPosition, ExpansionState.EXPANDED)
        } else {
            setGroupState(groupPosition, ExpansionState.NOT_EXPANDED)
        }

        // An expanded group gets the navigation_collapsed drawable and a collapsed group gets
        // navigation_expanded.
        if (groupStateMap[groupPosition] == ExpansionState.EXPANDED) {
            expandedIndicatorImageView.setImageResource(R.drawable.navigation_collapsed)
        } else {
            expandedIndicatorImageView.setImageResource(R.drawable.navigation_expanded)
        }
        // The tint is applied after the image resource is set on each freshly inflated header.
        colorsManager.tintImageView(expandedIndicatorImageView, R.color.itemCustomizationModifierGroupCellArrow)
        return groupView
    }

    // IDs are plain positions, and since hasStableIds returns false the list doesn't rely on them
    // across data changes.
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean = false

    // No child row can be selected, so rows are display only.
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
