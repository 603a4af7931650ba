/*
 * Click handler that shows the given PopupMenu, whichever view was clicked.
 */
package app.cart.drawer

import android.view.View
import android.widget.PopupMenu

class PopupMenuShowClickListener(private val menu: PopupMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        menu.show()
    }
}
