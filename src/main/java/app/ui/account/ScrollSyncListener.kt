/*
 * Selects spinner item 1 when the scroll view's top on screen is at or below the NCR text's top,
 * and item 0 when it is at or above the client text's top.
 */
package app.ui.account

import android.view.ViewTreeObserver

class ScrollSyncListener(
    private val fragment: PrivacyPolicyFragment
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        //Check to see if we need to switch the drop down values
        val contentsLocation = intArrayOf(0, 0)
        fragment.contentsScrollView.getLocationOnScreen(contentsLocation)
        val ncrTextLocation = intArrayOf(0, 0)
        fragment.ncrTextView.getLocationOnScreen(ncrTextLocation)
        val clientTextLocation = intArrayOf(0, 0)
        fragment.clientTextView.getLocationOnScreen(clientTextLocation)

        if (contentsLocation[1] >= ncrTextLocation[1]) {
            // The listener is cleared first so this programmatic selection is not handled as a
            // user choice; SpinnerTouchListener restores it.
            fragment.spinner.onItemSelectedListener = null
            fragment.spinner.setSelection(1)
        }

        if (contentsLocation[1] <= clientTextLocation[1]) {
            fragment.spinner.onItemSelectedListener = null
            fragment.spinner.setSelection(0)
        }
    }
}
