/*
 * Calls the action listener of a ToastConfig when run, and skips the call when that field is null.
 */
package app.ui.toast;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ToastActionRunnable implements Runnable {

    public final ToastConfig toast;

    public ToastActionRunnable(ToastConfig toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        Notification.OnActionListener listener = toast.listener;
        if (listener != null) {
            listener.onAction();
        }
    }
}
