package com.norsarel.ao.core.ui.custom.widget.checkin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import app.ui.destination.DestinationAdapter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Spinner-backed picker for a destination. The owner must set destinationTypeList and destinationAdapter
 * before calling setSelection or setSelectionListener, as both are lateinit.
 */
class CheckInDestinationPicker(context: Context,
                               attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    @Inject lateinit var orderButler: IOrderButler
    @Inject lateinit var settingsButler: ISettingsButler

    var destinationSpinner: Spinner? = null
    lateinit var destinationTypeList: List<Int>
    lateinit var destinationAdapter: DestinationAdapter
    internal var selectionListener: DestinationSelectionListener? = null
    var orderId: Int = 0

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).inject(this)
        View.inflate(context, R.layout.check_in_destination_picker, this)
        destinationSpinner = findViewById(R.id.check_in_destination_spinner)
    }

    fun setSelection(destinationId: Int) {
        // The pending order destination is stored before the spinner is touched, so it is recorded
        // even if the id is not in the adapter.
        orderButler.setPendingOrderDestination(orderId, destinationId)

        destinationSpinner?.let {
            val index = destinationAdapter.destinations.indexOf(destinationId)
            // An id absent from the adapter selects the first entry instead of failing. For
            // example, an id missing from [4, 7] selects index 0.
            it.setSelection(if (index > -1) index else 0)
        }
    }

    fun setSelectionListener(listener: DestinationSelectionListener) {
        selectionListener = listener
        // With a single destination type there is nothing to choose, so report it right away
        if (destinationTypeList.size == 1) {
            selectionListener?.onDestinationTypeSelected(destinationTypeList[0])
        }
    }

    /**
     * Callback that receives the selected destination type.
     */
    interface DestinationSelectionListener {
        fun onDestinationTypeSelected(destinationType: Int)
    }
}
