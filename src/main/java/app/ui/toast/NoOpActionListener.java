/*
 * A shared action listener that does nothing. ToastConfig.Builder uses INSTANCE as its default
 * listener.
 */
package app.ui.toast;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NoOpActionListener implements Notification.OnActionListener {

    public static final NoOpActionListener INSTANCE = new NoOpActionListener();

    @Override
    public final void onAction() {
    }
}
