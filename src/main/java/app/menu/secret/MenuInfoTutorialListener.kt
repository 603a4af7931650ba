package app.menu.secret

import android.view.View
import android.view.ViewTreeObserver
import com.norsarel.ao.core.ui.menu.MenuActivity

/**
 * One-shot OnGlobalLayoutListener that calls into the MenuActivity once the layout is done,
 * if selection is enabled, the cart is valid and the menu info tutorial has been seen.
 */
internal class MenuInfoTutorialListener(private val fragment: MainMenuFragment,
                                        private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the check and drawer opening run once, on the first layout pass, and not
        // again on every later layout change.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The tutorial-seen check comes last, so the drawer opens only after the user has already
        // seen the menu info tutorial.
        if (fragment.isSelectionEnabled && fragment.cartButler.hasValidCart(true) && fragment.oneTimeButler.haveSeenMenuInfoWidgetTutorial()) {
            (fragment.baseActivity as MenuActivity).openCartDrawer()
        }
    }

}
