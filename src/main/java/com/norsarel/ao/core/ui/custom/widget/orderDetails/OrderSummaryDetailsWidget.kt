/*
 * Shows a pending order's summary as a collapsible group in an expandable list. The constructor
 * fills the two formatters from the Dagger component, inflates the layout, finds the list and
 * builds a scroll listener. Nothing is bound until setupOrderSummaryDetails is called with an
 * order. That method builds an adapter with one header, wires the group-click and scroll listeners
 * and sets how the list looks.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.orderdetails.OrderSummaryExpandableAdapter
import app.ui.orderdetails.OrderSummaryGroupClickListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.widget.views.NonScrollableExpandableListView
import com.unionjoints.engage.R
import javax.inject.Inject

class OrderSummaryDetailsWidget(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {


  @Inject
  lateinit var addressFormatter: IAddressFormatter

  @Inject
  lateinit var stringsManager: IStringsManager

  private val expandableListView: NonScrollableExpandableListView
  private val scrollListener: AbsListView.OnScrollListener



  init {
    val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
    addressFormatter = injector.provideAddressFormatterProvider.get()
    stringsManager = injector.provideStringsManagerProvider.get()
    inflate(context, R.layout.widget_order_summary_details, this)

    val orderSummaryDetailsView = findViewById(R.id.view_order_summary_details_cl) as ConstraintLayout
    this.expandableListView = findViewById(R.id.view_order_summary_expandable_list_view) as NonScrollableExpandableListView
    // Starting a touch scroll clears focus on this widget: the call resolves to the outer view's
    // clearFocus because the listener has none. Other scroll states and onScroll do nothing.
    this.scrollListener = object : AbsListView.OnScrollListener {
      override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
          clearFocus()
        }
      }

      override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
    }
  }


  fun setupOrderSummaryDetails(pendingOrder: PendingOrder) {
    val context = getContext()
    // The header list holds a single title, the order summary label.
    val headers = listOf(this.stringsManager.get(R.string.Order_Details_Order_Summary_Label))
    val listAdapter = OrderSummaryExpandableAdapter(context, headers, pendingOrder)
    this.expandableListView.setAdapter(listAdapter)
    // A null indicator removes the list's default expand arrow, and the click listener receives
    // this widget and the adapter. Each call replaces the previous adapter.
    this.expandableListView.setGroupIndicator(null)
    this.expandableListView.setOnGroupClickListener(OrderSummaryGroupClickListener(this, listAdapter))
    this.expandableListView.setOnScrollListener(scrollListener)
    this.expandableListView.setDividerHeight(zeroConstant)
    this.expandableListView.setNestedScrollingEnabled(false)
  }


  companion object {
    val zeroConstant = 0
  }

}
