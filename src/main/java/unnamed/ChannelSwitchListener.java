/*
 * Routes a notification-center switch toggle to one of two boolean setters on the owning fragment,
 * chosen by mode. These are the same flags that NotificationChannelClickListener checks before it
 * shows its blocked-channel popup.
 */
package unnamed;

import android.widget.CompoundButton;

import app.ui.account.NotificationCenterFragment;

public final class ChannelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which channel flag this switch updates.
    public final int mode;
    public final Object owner;
    public final Object extra;

    public ChannelSwitchListener(int mode, Object owner, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The owner is cast when the switch toggles, so it must be a NotificationCenterFragment. A
        // mode other than 0 or 1 throws NullPointerException.
        switch (this.mode) {
            case 0:
                ((NotificationCenterFragment) this.owner).setChannelsChecked(isChecked);
                return;
            case 1:
                ((NotificationCenterFragment) this.owner).setPushSettingsLoaded(isChecked);
                return;
            default:
                throw null;
        }
    }
}
