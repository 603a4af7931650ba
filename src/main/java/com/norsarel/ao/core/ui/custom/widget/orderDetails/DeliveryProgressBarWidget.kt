/*
 * Draws a four-segment delivery progress bar with a status message and a promise-time label for a
 * pending order. The constructor takes its three helpers from the Dagger component, inflates the
 * layout and caches the segment and text views, leaving the message at the order-placed label.
 * Callers pass a status string to updateSegmentColors, which tints each segment from its own when
 * table and then picks the matching message. They call setupPromiseTime separately to fill in the
 * delivery time. No status is stored, so each call repaints everything from the string alone.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IPromiseTimeFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

class DeliveryProgressBarWidget(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

  @Inject
  lateinit var stringsManager: IStringsManager

  @Inject
  lateinit var colorsManager: ThemeTinter

  @Inject
  lateinit var promiseTimeFormatter: IPromiseTimeFormatter

  val progressBarSegment1: ImageView
  val progressBarSegment2: ImageView
  val progressBarSegment3: ImageView
  val progressBarSegment4: ImageView

  private val deliveryTimeValue: TextView
  private val orderStatusMessage: TextView


  init {
    // The helpers are read straight from the component's providers, not through an inject call, so
    // they are set before inflate and before the default message below needs stringsManager.
    val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
    stringsManager = injector.provideStringsManagerProvider.get()
    colorsManager = injector.provideColorsManagerProvider.get()
    promiseTimeFormatter = injector.providePromiseTimeFormatterProvider.get()
    // Inflation must come before the lookups below, and a missing id makes its cast fail.
    inflate(context, R.layout.widget_delivery_progress_bar, this)

    this.progressBarSegment1 = findViewById(R.id.progress_bar_segment_1_iv) as ImageView
    this.progressBarSegment2 = findViewById(R.id.progress_bar_segment_2_iv) as ImageView
    this.progressBarSegment3 = findViewById(R.id.progress_bar_segment_3_iv) as ImageView
    this.progressBarSegment4 = findViewById(R.id.progress_bar_segment_4_iv) as ImageView
    this.deliveryTimeValue = findViewById(R.id.progress_bar_delivery_time_value_tv) as TextView
    this.orderStatusMessage = findViewById(R.id.progress_bar_order_status_message_tv) as TextView
    // This default text stays until updateSegmentColors is first called.
    this.orderStatusMessage.text = stringsManager.get(R.string.OrderPlaced_ProgressBar_OrderPlaced_Status_Label)
  }


  private fun setupOrderStatusMessage(orderProgress: String) {
    // Status strings are matched exactly and case-sensitively; any string not listed here,
    // including an empty one, falls through to the delivered label.
    val messageId = when (orderProgress) {
      "SCHEDULED" -> R.string.OrderPlaced_ProgressBar_OrderPlaced_Status_Label
      "CANCELLED" -> R.string.OrderPlaced_ProgressBar_OrderCancelled_Status_Label
      "CREATED"-> R.string.OrderPlaced_ProgressBar_OrderPlaced_Status_Label
      "ASSIGNED", "EN_ROUTE_TO_PICKUP", "ARRIVED_AT_PICKUP", "CONFIRMED","IN_TRANSIT" ->
        R.string.OrderPlaced_ProgressBar_DriverToStore_Status_Label
      "EN_ROUTE_TO_DROPOFF", "ARRIVED_AT_DROPOFF" ->
        R.string.OrderPlaced_ProgressBar_OrderOnTheWay_Status_Label
      else -> { R.string.OrderPlaced_ProgressBar_OrderDelivered_Status_Label }
    }

    this.orderStatusMessage.text = stringsManager.get(messageId)
  }


  /**
   * Tints the four progress segments for the given delivery status and updates the status message.
   */
  fun updateSegmentColors(orderProgress: String) {
    // Each segment has its own table, and the segments read left to right as the order advances.
    // For example, ASSIGNED gives completed, started, not started, not started, while
    // EN_ROUTE_TO_DROPOFF gives completed, completed, started, not started.
    var segmentColorId = when (orderProgress) {
      "CREATED" -> R.color.deliveryProgressStarted
      "CANCELLED" -> R.color.deliveryProgressCancelled
      else -> R.color.deliveryProgressCompleted
    }
    colorsManager.tintImageView(this.progressBarSegment1, segmentColorId)

    segmentColorId = when (orderProgress) {
      "SCHEDULED" -> R.color.deliveryProgressNotStarted
      "CANCELLED" -> R.color.deliveryProgressCancelled
      "CREATED" -> R.color.deliveryProgressNotStarted
      "ASSIGNED" -> R.color.deliveryProgressStarted
      else -> R.color.deliveryProgressCompleted
    }
    colorsManager.tintImageView(this.progressBarSegment2, segmentColorId)

    segmentColorId = when (orderProgress) {
      "SCHEDULED" -> R.color.deliveryProgressNotStarted
      "CANCELLED" -> R.color.deliveryProgressCancelled
      "ASSIGNED", "CREATED" -> R.color.deliveryProgressNotStarted
      "EN_ROUTE_TO_DROPOFF", "ARRIVED_AT_DROPOFF" -> R.color.deliveryProgressStarted
      "EN_ROUTE_TO_PICKUP", "ARRIVED_AT_PICKUP" -> R.color.deliveryProgressStarted
      "IN_TRANSIT" -> R.color.deliveryProgressStarted
      "CONFIRMED" -> R.color.deliveryProgressStarted
      else -> R.color.deliveryProgressCompleted
    }
    colorsManager.tintImageView(this.progressBarSegment3, segmentColorId)

    // Only CANCELLED and statuses missing from every table avoid not started here, so an
    // unrecognized status paints all four segments completed and shows the delivered message.
    segmentColorId = when (orderProgress) {
      "SCHEDULED", "CREATED" -> R.color.deliveryProgressNotStarted
      "CANCELLED" -> R.color.deliveryProgressCancelled
      "EN_ROUTE_TO_DROPOFF", "ARRIVED_AT_DROPOFF" -> R.color.deliveryProgressNotStarted
      "ASSIGNED" -> R.color.deliveryProgressNotStarted
      "EN_ROUTE_TO_PICKUP", "ARRIVED_AT_PICKUP" -> R.color.deliveryProgressNotStarted
      "IN_TRANSIT", "CONFIRMED" -> R.color.deliveryProgressNotStarted
      else -> R.color.deliveryProgressCompleted
    }
    colorsManager.tintImageView(this.progressBarSegment4, segmentColorId)
    // The message is set last from the same string, so the bar and the text stay in step.
    setupOrderStatusMessage(orderProgress)
  }


  fun setupPromiseTime(pendingOrder: PendingOrder) {
    // The time is computed against the moment of this call, and the label does not refresh by
    // itself, so it must be called again to update.
    val currentTime = Calendar.getInstance()
    this.deliveryTimeValue.text = this.promiseTimeFormatter.getPromiseTimeString(pendingOrder,
        currentTime)
    this.deliveryTimeValue.setTextColor(colorsManager.getThemeColor(R.color.primary))
  }


}
