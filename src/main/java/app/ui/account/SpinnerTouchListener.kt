/*
 * Reattaches the fragment's item-selected listener on any spinner touch, and returns false so the
 * spinner still receives the touch.
 */
package app.ui.account

import android.view.MotionEvent
import android.view.View

class SpinnerTouchListener(
    private val fragment: PrivacyPolicyFragment
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        fragment.spinner.onItemSelectedListener = fragment.spinnerItemSelectedListener
        return false
    }
}
