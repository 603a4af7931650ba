package app.menu.secret

import com.norsarel.ao.core.ui.base.fragment.BaseFragment
import com.norsarel.ao.core.ui.base.popup.Notification

/**
 * OnActionListener for a Notification that performs a system back press
 * on the given fragment when triggered.
 */
class DismissBackListener(private val fragment: MainMenuFragment) : Notification.OnActionListener {

    /**
     * Pressing back leaves a menu that has no submenus for the current site and time, since the
     * fragment has nothing else to show.
     */
    override fun onAction() {
        fragment.systemOnBackPressed()
    }
}
