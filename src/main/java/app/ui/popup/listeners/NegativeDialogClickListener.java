/*
 * Dialog negative button handler that, when a notification action is set, marks the dialog as
 * having run a button listener and then runs that action.
 */
package app.ui.popup.listeners;

import android.content.DialogInterface;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;

public final class NegativeDialogClickListener implements DialogInterface.OnClickListener {
    public final NotificationMessageDialogFragment dialog;

    public final Notification.OnActionListener listener;

    public NegativeDialogClickListener(NotificationMessageDialogFragment dialog, Notification.OnActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a null listener the click changes nothing, and buttonListenerActivated keeps its
        // value; the dialog interface and button index are not read.
        if (this.listener != null) {
            this.dialog.buttonListenerActivated = true;
            this.listener.onAction();
        }
    }
}
