/*
 * Clears focus from the fragment's address search input when the visibility map holds 0 for key 5.
 */
package app.delivery.address

import android.util.SparseIntArray
import androidx.lifecycle.Observer

class InputVisibilityObserver(private val mFragment: DeliveryAddressFragment) : Observer<SparseIntArray> {
    override fun onChanged(visibility: SparseIntArray?) {
        // SparseIntArray.get returns 0 for a missing key, so a map without key 5 also clears
        // focus.
        if (visibility?.get(5) == 0) {
            mFragment.addressSearchInput.clearAddressFocus()
        }
    }
}
