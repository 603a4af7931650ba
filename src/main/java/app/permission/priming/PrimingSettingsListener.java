/*
 * Settings button handler for the permission priming dialog. It sets dismissReason to 2, logs an
 * analytics event and acts on primingType. Notifications open the app's notification settings
 * screen, bluetooth switches on the default adapter, and location only logs. When a settings
 * screen is launched the dialog is left open; otherwise it advances or dismisses. With no activity
 * attached, only dismissReason changes.
 */
package app.permission.priming;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.unionjoints.engage.R;

public final class PrimingSettingsListener implements View.OnClickListener {
    public final PermissionPrimingDialog fragment;

    public PrimingSettingsListener(PermissionPrimingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PermissionPrimingDialog fragment = this.fragment;
        fragment.dismissReason = 2;
        Context activity = fragment.getActivity();
        if (activity != null) {
            String category = activity.getString(R.string.analytics_category_priming);
            String label = activity.getString(R.string.analytics_label_priming_intro);
            // 2 means don't-ask-again was checked and 3 means it was not, continuing the 0 and 1
            // used by the not-now button.
            int value = fragment.dontAskAgainCheckBox.isChecked() ? 2 : 3;
            Intent intent = null;
            String action;
            // 0: notifications, 1: bluetooth, 2: location
            switch (fragment.primingType) {
                case 0:
                    action = activity.getString(R.string.analytics_action_priming_notification);
                    intent = new Intent();
                    // Above API 25 the notification settings screen reads the package from the
                    // public extra key; older releases read the app_package and app_uid extras
                    // instead.
                    if (Build.VERSION.SDK_INT > 25) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    }
                    break;
                case 1:
                    action = activity.getString(R.string.analytics_action_priming_bluetooth);
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // A device without Bluetooth gives a null adapter; nothing is enabled then,
                    // but the event is still logged.
                    if (adapter != null) {
                        adapter.enable();
                    }
                    break;
                case 2:
                    action = activity.getString(R.string.analytics_action_priming_location);
                    label = activity.getString(R.string.analytics_label_priming_location);
                    break;
                default:
                    action = "";
                    break;
            }
            fragment.analyticsHelper.trackEvent(category, action, label, value);
            // Only the notification case builds an intent; bluetooth, location and unknown types
            // fall through to advanceOrDismiss.
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                fragment.advanceOrDismiss();
            }
        }
    }
}
