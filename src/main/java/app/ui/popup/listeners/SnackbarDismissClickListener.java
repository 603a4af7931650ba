/*
 * Snackbar action click handler: if the error manager holds a current snackbar, it runs the
 * action, dismisses that snackbar and clears the reference.
 */
package app.ui.popup.listeners;

import android.view.View;

import com.norsarel.ao.core.ui.base.popup.ErrorNotificationManager;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class SnackbarDismissClickListener implements View.OnClickListener {
    public final ErrorNotificationManager manager;

    public final Notification.OnActionListener listener;

    public SnackbarDismissClickListener(ErrorNotificationManager manager, Notification.OnActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // After the reference is cleared, further clicks do nothing until the manager holds
        // another snackbar; the listener is called without a null check, so it must be non-null
        // when a snackbar is current.
        if (this.manager.mCurrentSnackbar != null) {
            this.listener.onAction();
            this.manager.mCurrentSnackbar.dismiss();
            this.manager.mCurrentSnackbar = null;
        }
    }


}
