package com.norsarel.ao.core.ui.postorder.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.cache.ImageLoader
import app.ui.destination.DestinationAdapter
import app.ui.destination.DestinationSelectedListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.control.formatter.impl.IOrderDetailsFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.checkin.CheckInDestinationPicker
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Header for Order Details Page
 *
 * [CheckInDestinationPicker] Allows the user to select a destination for checking in.
 * [instructionsTextView] Contains the header instructions text.
 */
class OrderDetailsPageHeaderView : ConstraintLayout {
    /**
     * Assigned in bindOrder. setCheckInDestinationSelectionListener before bindOrder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkInDestinationPicker: CheckInDestinationPicker
    lateinit var instructionsTextView: CustomTextView

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var stringsManager: IStringsManager
    @Inject lateinit var timeFormatter: ITimeFormatter
    @Inject lateinit var orderDetailsFormatter: IOrderDetailsFormatter

    /**
     * Injection runs before inflation so the dependencies are set before any child view exists.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inject()
        inflate(context, R.layout.view_order_details_page_header, this)
    }

    private fun inject() {
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        imageLoader = daggerComponent.provideImageLoaderProvider.get()
        settingsButler = daggerComponent.provideSettingsButlerProvider.get()
        stringsManager = daggerComponent.provideStringsManagerProvider.get()
        timeFormatter = daggerComponent.provideTimeFormatterProvider.get()
        orderDetailsFormatter = daggerComponent.provideOrderDetailsFormatterProvider.get()
    }

    /**
     * Setup for the [CheckInDestinationPicker].
     *
     * @param pendingOrder The [PendingOrder] to be displayed on the screen.
     */
    private fun setupCheckInViews(pendingOrder: PendingOrder) {
        val picker = checkInDestinationPicker
        val siteId = pendingOrder.site.id
        val orderId = pendingOrder.orderId
        // The order id is set before the listener is built so that picker and listener refer to
        // the same order.
        picker.orderId = orderId

        // Fill the spinner with the destination types of the site; a single type cannot be changed
        picker.destinationSpinner?.let { spinner ->
            picker.destinationTypeList = picker.settingsButler.getDestinationTypeList(siteId)
            // The adapter is stored on the picker as well as set on the spinner so the picker can
            // look up entries later.
            spinner.adapter = DestinationAdapter(picker.destinationTypeList, true).also { picker.destinationAdapter = it }
            spinner.onItemSelectedListener = DestinationSelectedListener(spinner, picker, siteId, true, orderId)
            // With exactly one destination type there is nothing to choose, so the spinner is
            // locked and its background cleared to look like plain text.
            if (picker.destinationTypeList.size == 1) {
                spinner.isEnabled = false
                spinner.isClickable = false
                spinner.setBackgroundResource(android.R.color.transparent)
            }
        }

        // A destination of 0 is treated as unset and leaves the spinner's default selection.
        if (pendingOrder.order.destination != 0) {
            checkInDestinationPicker.setSelection(pendingOrder.order.destination)
        }
    }

    /**
     * Setup for the order mode, date and time views.
     * Check the [OrderDetailsPageHeaderView] layout for more context.
     *
     * @param pendingOrder The [PendingOrder] to be displayed on the screen.
     */
    private fun setupTimeSelectionViews(pendingOrder: PendingOrder) {
        val order = pendingOrder.order

        // Set the order mode label
        findViewById<CustomTextView>(R.id.view_order_details_page_header_time_selection_details_order_mode_tv)?.setText(
            when (order.orderMode) {
                // Mode 2 shows the delivery label and 4 the curbside label. Any other value,
                // including unknown ones, falls back to pickup.
                2 -> stringsManager.get(R.string.OrderPlaced_OrderMode_Delivery_Label)
                4 -> stringsManager.get(R.string.OrderPlaced_OrderMode_Curbside_Label)
                else -> stringsManager.get(R.string.OrderPlaced_OrderMode_Pickup_Label)
            }
        )

        // Update the order date and time
        findViewById<CustomTextView>(R.id.view_order_details_page_header_time_selection_details_date_tv)?.text = timeFormatter.getShortFormattedOrderDay(order.promiseDateTime)
        findViewById<CustomTextView>(R.id.view_order_details_page_header_time_selection_details_time_tv)?.text = timeFormatter.getFormattedTimeOnly(order.promiseDateTime)
    }

    /**
     * Assign the view data
     *
     * @param pendingOrder The [PendingOrder] to be displayed on the screen.
     */
    fun bindOrder(pendingOrder: PendingOrder) {
        // Child views are looked up on each bind rather than in the constructor.
        checkInDestinationPicker = findViewById(R.id.view_order_details_page_header_check_in_destination_picker)

        // Assign the instructions text
        instructionsTextView = findViewById(R.id.view_order_details_page_header_instructions_tv)
        instructionsTextView.text = orderDetailsFormatter.getHeaderInstructions(pendingOrder)

        // The header view can either display a section for the user to choose a destination or a section showing the orders pickup / delivery time
        if ((settingsButler.getMobileOrderingType() == 1) || pendingOrder.isDelivery) {
            setupTimeSelectionViews(pendingOrder)
            checkInDestinationPicker.visibility = View.GONE
        } else {
            setupCheckInViews(pendingOrder)
        }

        // Hide the time selection section for ordering type 0 unless this is a delivery order
        findViewById<Group>(R.id.view_order_details_page_header_time_selection_g)?.also {
            // For ordering type 0 with a non-delivery order the time group is hidden, leaving only
            // check-in. For other types it keeps its layout visibility.
            if (settingsButler.getMobileOrderingType() == 0 && !pendingOrder.isDelivery) {
                it.visibility = View.GONE
            }
        }

        // Hide the check-in section for ordering type 1 or a delivery order
        findViewById<Group>(R.id.view_order_details_page_header_check_in_g)?.also {
            // Matches the condition that skipped setupCheckInViews, so the unconfigured picker
            // group is never shown.
            if (settingsButler.getMobileOrderingType() == 1 || pendingOrder.isDelivery) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Forwards the listener to the check-in destination picker.
     */
    fun setCheckInDestinationSelectionListener(destinationSelectionListener: CheckInDestinationPicker.DestinationSelectionListener) {
        checkInDestinationPicker.setSelectionListener(destinationSelectionListener)
    }
}
