/*
 * Dismiss action for a notification. SubMenuFragment attaches it to its invalid-menu snackbar, and
 * it hands control to that fragment's system back handling.
 */
package app.menu.secret;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class BackNavigationListener implements Notification.OnActionListener {

    public final SubMenuFragment fragment;

    public BackNavigationListener(SubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.systemOnBackPressed();
    }
}
