/*
 * A scroll callback for the menu list that returns early in tile layout and otherwise does
 * nothing.
 */
package app.menu.secret

import android.view.View

class MenuScrollListener(private val fragment: MainMenuFragment) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, p1: Int, p2: Int, p3: Int, p4: Int) {
        if (fragment.isTileLayout) {
            return
        }
    }
}
