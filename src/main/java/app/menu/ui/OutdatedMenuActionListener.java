/*
 * Action run when the outdated-menu notification is dismissed; it turns off the activity's loading
 * state and does nothing else.
 */
package app.menu.ui;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.menu.MenuActivity;

public final class OutdatedMenuActionListener implements Notification.OnActionListener {
    public final MenuActivity activity;

    @Override
    public final void onAction() {
        activity.setLoading(false);
    }

    public OutdatedMenuActionListener(MenuActivity activity) {
        this.activity = activity;
    }
}
