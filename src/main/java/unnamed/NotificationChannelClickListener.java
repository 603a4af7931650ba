/*
 * On a click, shows the captured popup when the owning fragment's flag for a channel is set and
 * that channel is reported blocked. Mode 0 covers order status and mode 1 covers promotions, and
 * the flags are the ones ChannelSwitchListener sets from the switches.
 */
package unnamed;

import android.view.View;

import app.ui.account.NotificationCenterFragment;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NotificationChannelClickListener implements View.OnClickListener {
    // Selects which notification channel this listener checks.
    public final int kind;
    public final Object owner;
    public final Object notification;

    public NotificationChannelClickListener(int kind, Object owner, Object notification) {
        this.kind = kind;
        this.owner = owner;
        this.notification = notification;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) this.owner;
                // If the flag is off or the channel is not blocked, the click is ignored and no
                // popup appears.
                if (notificationCenterFragment.getChannelsChecked() && NotificationCenterFragment.Companion.isChannelBlocked(notificationCenterFragment, "Order Status Channel")) {
                    ((NotificationCenterFragment) this.owner).showNotification((Notification) this.notification);
                    return;
                }
                return;
            case 1:
                NotificationCenterFragment promotionsFragment = (NotificationCenterFragment) this.owner;
                // This mode checks the push-settings-loaded flag rather than channels-checked,
                // matching mode 1 of ChannelSwitchListener.
                if (promotionsFragment.getPushSettingsLoaded() && NotificationCenterFragment.Companion.isChannelBlocked(promotionsFragment, "Promotions - Push Notifications")) {
                    ((NotificationCenterFragment) this.owner).showNotification((Notification) this.notification);
                    return;
                }
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }
}
