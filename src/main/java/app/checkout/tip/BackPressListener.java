/*
 * Notification action that runs the held fragment's system back press when the action fires.
 */
package app.checkout.tip;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class BackPressListener implements Notification.OnActionListener {
    public final OwnerRef holder;

    public BackPressListener(OwnerRef holder) {
        this.holder = holder;
    }

    @Override public final void onAction() {
        this.holder.fragment.systemOnBackPressed();
    }
}
