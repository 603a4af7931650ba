/*
 * Spinner listener that records the chosen destination type for one pending order position in the
 * picker's order butler. It then forwards that type to the picker's selection listener if one is
 * set.
 */
package app.ui.destination

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.norsarel.ao.core.ui.custom.widget.checkin.CheckInDestinationPicker

class DestinationSelectedListener(
    private val mSpinner: Spinner, private val mPicker: CheckInDestinationPicker,
    mOrderButlerId: Int, mSeatNumRequired: Boolean,
    private val mPosition: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = mSpinner.adapter
        // Throws ClassCastException unless the spinner adapter's items are Int.
        val item = adapter.getItem(position) as Int
        mPicker.orderButler.setPendingOrderDestination(mPosition, item)

        if (mPicker.selectionListener != null) {
            mPicker.selectionListener!!.onDestinationTypeSelected(item)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
