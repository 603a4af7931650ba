/*
 * Treats an ACTION_UP landing on the address input's right compound drawable as a tap on a clear
 * button. Such a tap resets the input, hides the cancel icon and soft keyboard, then calls the
 * widget's onClear and consumes the event. Every other touch returns false, so the view handles it
 * normally.
 */
package address.search.listeners

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget

class ClearTextOnTouchListener(AddressSearchWidget: AddressSearchWidget) : View.OnTouchListener {

    private val searchWidget : AddressSearchWidget?

    init {
        searchWidget = AddressSearchWidget
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right drawable, in left, top, right, bottom
            // order.
            val drawableRight = 2
            if (searchWidget!!.addressInput!!.compoundDrawables[drawableRight] != null) {
                // A touch counts as hitting the clear icon when its raw screen X reaches the
                // input's right edge minus the icon width; both are in screen coordinates.
                val inputLocation = IntArray(2)
                searchWidget!!.addressInput!!.getLocationOnScreen(inputLocation)
                // Example: input at screen x 100, width 600, icon 48 wide gives a threshold of
                // 652, so rawX 660 clears and rawX 640 does not.
                if ((event.rawX >= (inputLocation[0] + searchWidget!!.addressInput!!.width - searchWidget!!.addressInput!!.compoundDrawables[drawableRight].bounds.width()))) {
                    searchWidget!!.addressInput!!.clearFocus()
                    searchWidget!!.addressInput!!.clearComposingText()
                    searchWidget!!.addressInput!!.setText("")
                    searchWidget!!.setCancelIconVisible(false)
                    val imm = searchWidget!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(searchWidget!!.addressInput!!.windowToken, 0)
                    searchWidget!!.onClear()
                    return true
                }
            }
        }
        return false
    }
}
