/*
 * Dialog positive button handler: with an action present, it sets the dialog's
 * buttonListenerActivated flag before running the action, so the flag is already true while the
 * action executes.
 */
package app.ui.popup.listeners;

import android.content.DialogInterface;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;

public final class PositiveDialogClickListener implements DialogInterface.OnClickListener {

    public final NotificationMessageDialogFragment dialog;

    public final Notification.OnActionListener listener;

    public PositiveDialogClickListener(NotificationMessageDialogFragment dialog, Notification.OnActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null action leaves the flag untouched; neither the dialog interface nor the button
        // index is used.
        if (this.listener != null) {
            this.dialog.buttonListenerActivated = true;
            this.listener.onAction();
        }
    }
}
