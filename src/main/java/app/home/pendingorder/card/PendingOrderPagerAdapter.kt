/*
 * Builds one pager page per pending order, filling in the header, promise time and destination
 * text, and returns the page itself as the ViewPager key object. The list is fixed when the
 * adapter is built, so the view holder makes a new adapter when the orders change. Each page's
 * text views are appended to the page before its accessibility message is read into the page tag.
 */
package app.home.pendingorder.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.home.cards.pendingorder.PendingOrderCardPage
import com.unionjoints.engage.R
import java.util.Calendar

class PendingOrderPagerAdapter(
    context: Context,
    pendingOrderList: List<PendingOrder>
) : PagerAdapter() {

  private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  private var pendingOrders: List<PendingOrder> = pendingOrderList

  override fun getCount(): Int {
    return pendingOrders.size
  }

  /**
   * Pages are their own key objects, so only the same view instance that instantiateItem returned
   * matches.
   */
  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val order = pendingOrders[position]
    // Inflated without attaching and then added to container below, so the page is added exactly
    // once.
    val page = inflater.inflate(R.layout.view_pending_order_card_details, container, false)

    // The layout's root must be a PendingOrderCardPage, or this cast throws. The smart cast gives
    // access to its promise time formatter and strings manager.
    page as PendingOrderCardPage

    if (order != null) {
      val tvHeader = page.findViewById<CustomTextView>(R.id.card_pending_order_header_tv)
      val tvPromiseTimeLabel = page.findViewById<CustomTextView>(R.id.card_pending_order_promise_time_label_tv)
      val tvPromiseTimeValue = page.findViewById<CustomTextView>(R.id.card_pending_order_promise_time_value_tv)
      val tvDestinationLabel = page.findViewById<CustomTextView>(R.id.card_pending_order_destination_label_tv)
      val tvDestinationValue = page.findViewById<CustomTextView>(R.id.card_pending_order_destination_value_tv)
      val noloOrder = order.order
      val site = order.site
      val orderMode = noloOrder.orderMode
      // The promise time is computed against the current time when the page is created.
      val cal = Calendar.getInstance()
      val promiseTimeFormatter = page.promiseTimeFormatter

      tvHeader.text = promiseTimeFormatter.getPendingOrderTitle(order)
      tvPromiseTimeLabel.text = page.stringsManager[R.string.Engage_PendingOrder_Time]
      tvPromiseTimeValue.text = promiseTimeFormatter.getPromiseTimeString(order, cal)

      // Order mode 2 goes to a delivery address
      if (noloOrder.orderMode == 2) {
        val deliveryLocation = order.deliveryLocation
        var addressString: String? = ""

        if (deliveryLocation != null) {
          // The favorite address name is used unless it is null or empty, then the street address,
          // then an empty string. For example, an empty favorite name with a known street address
          // shows the street address.
          addressString = deliveryLocation.address.favoriteAddressName?.takeUnless { it.isEmpty() }
              ?: deliveryLocation.streetAddress
              ?: ""
        }

        tvDestinationLabel.text = page.stringsManager[R.string.Engage_PendingOrder_Where_To]
        tvDestinationValue.text = addressString
      } else {
        // Every other order mode labels the destination with the site name.
        tvDestinationLabel.text = page.stringsManager[R.string.Engage_PendingOrder_Where_At]
        tvDestinationValue.text = site.name
      }

      // All five text views are appended before getAccessibilityMessage is read into the tag
      // below.
      page.appendControlText(tvHeader)
      page.appendControlText(tvPromiseTimeLabel)
      page.appendControlText(tvPromiseTimeValue)
      page.appendControlText(tvDestinationLabel)
      page.appendControlText(tvDestinationValue)
    }

    page.tag = page.getAccessibilityMessage()

    container.addView(page)
    return page
  }

  /**
   * Removes the page that instantiateItem added.
   */
  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as PendingOrderCardPage)
  }
}
