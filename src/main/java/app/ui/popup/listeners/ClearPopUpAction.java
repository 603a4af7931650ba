/*
 * Notification action that clears the error manager's current popup and then runs an optional
 * wrapped action.
 */
package app.ui.popup.listeners;

import com.norsarel.ao.core.ui.base.popup.ErrorNotificationManager;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ClearPopUpAction implements Notification.OnActionListener {
    public final ErrorNotificationManager manager;

    public final Notification.OnActionListener listener;

    public ClearPopUpAction(ErrorNotificationManager manager, Notification.OnActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onAction() {
        // Clearing first means a popup stored by the wrapped action is kept rather than wiped
        // afterward.
        this.manager.currentPopUpNotification = null;
        if (this.listener != null) {
            this.listener.onAction();
        }
    }
}
