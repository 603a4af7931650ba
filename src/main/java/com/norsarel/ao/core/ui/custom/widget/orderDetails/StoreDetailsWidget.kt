/*
 * Shows a store-details section as an expandable list inside a ConstraintLayout. The init block
 * injects dependencies, inflates the layout, finds the list view and builds one scroll listener.
 * setupStoreDetails must be called after construction: it creates a StoreDetailsAdapter with a
 * single localized header for the given order and attaches it to the list. It also wires the
 * group-click handler and scroll listener and turns off dividers and nested scrolling.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.orderdetails.StoreDetailsAdapter
import app.ui.orderdetails.StoreGroupClickListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.widget.views.NonScrollableExpandableListView
import com.unionjoints.engage.R
import javax.inject.Inject

class StoreDetailsWidget @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet
):ConstraintLayout(context,attributeSet){

    companion object {
        /**
         * Passed as the list's divider height, so no dividers are drawn between rows.
         */
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var addressFormatter: IAddressFormatter

    @Inject
    lateinit var stringsManager: IStringsManager

    private val expandableListView: NonScrollableExpandableListView

    private val scrollListener: AbsListView.OnScrollListener


    init {

        // The cast fails with ClassCastException if the injector is not a DaggerEngageComponent;
        // injection must run before setupStoreDetails reads stringsManager.
        val dagger = EngageDaggerManager.getInjector() as DaggerEngageComponent
        dagger.inject(this)

        inflate(context,R.layout.widget_store_details,this)

        val layOut : ConstraintLayout = findViewById(R.id.view_store_details_cl)

        expandableListView = findViewById(R.id.view_store_details_expandable_list_view)

        // Built once here and attached on every setupStoreDetails call; when the user starts a
        // touch scroll, this widget gives up focus.
        scrollListener = object: AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    clearFocus()
                }
            }

            override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
            ) {
                // do nothing
            }

        }

    }


    @Suppress("DEPRECATION")
    fun setupStoreDetails(pendingOrder: PendingOrder){

        // The list holds exactly one header, so the adapter is given one group title.
        val headers = listOf(stringsManager.get(R.string.Order_Details_Store_Details_Label))

        val storeDetailsAdapter = StoreDetailsAdapter(context,headers,pendingOrder)

        expandableListView.setAdapter(storeDetailsAdapter)
        expandableListView.setGroupIndicator(null)
        // The click handler gets both this widget and the same adapter instance that backs the
        // list.
        expandableListView.setOnGroupClickListener(StoreGroupClickListener(this,storeDetailsAdapter))

        expandableListView.setOnScrollListener(scrollListener)
        expandableListView.dividerHeight = DEFAULT_VALUE

        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // enclosing views.
        expandableListView.isNestedScrollingEnabled = false

    }

}
