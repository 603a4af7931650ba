/*
 * Performs the action of a notification-center popup. Mode 0 refreshes the fragment's switches,
 * and mode 1 opens the system notification settings screen for this app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import app.ui.account.NotificationCenterFragment;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NotificationActionListener implements Notification.OnActionListener {
    // Selects which notification action this listener performs.
    public final int mode;
    public final Object owner;

    public NotificationActionListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // com.norsarel.ao.core.ui.base.popup.Notification.OnActionListener
    public final void onAction() {
        switch (this.mode) {
            case 0:
                int i = NotificationCenterFragment.DEFAULT_VALUE;
                ((NotificationCenterFragment) this.owner).refreshSwitches();
                return;
            case 1:
                NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) this.owner;
                // The fragment's activity supplies both the package name and the context that
                // starts the settings screen.
                Activity baseActivity = notificationCenterFragment.getBaseActivity();
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // API level 26 and above read the package from the standard APP_PACKAGE extra.
                // Older releases expect the app_package and app_uid extras instead, so both are
                // filled there.
                if (Build.VERSION.SDK_INT > 25) {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", baseActivity.getApplicationContext().getPackageName());
                } else {
                    intent.putExtra("app_package", baseActivity.getPackageName());
                    intent.putExtra("app_uid", baseActivity.getApplicationInfo().uid);
                }
                baseActivity.startActivity(intent);
                return;
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }
    }
}
