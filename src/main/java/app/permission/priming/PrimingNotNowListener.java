/*
 * Not-now button handler for the permission priming dialog. It sets dismissReason to 1, logs one
 * analytics event for the current primingType, then advances or dismisses.
 */
package app.permission.priming;

import android.content.Context;
import android.view.View;

import com.unionjoints.engage.R;

public final class PrimingNotNowListener implements View.OnClickListener {
    public final PermissionPrimingDialog fragment;

    public PrimingNotNowListener(PermissionPrimingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PermissionPrimingDialog fragment = this.fragment;
        fragment.dismissReason = 1;
        Context activity = fragment.getActivity();
        if (activity != null) {
            String category = activity.getString(R.string.analytics_category_priming);
            String label = activity.getString(R.string.analytics_label_priming_intro);
            // 0 means don't-ask-again was checked and 1 means it was not. The settings button uses
            // 2 and 3, so the four values tell both button and checkbox apart.
            int value = fragment.dontAskAgainCheckBox.isChecked() ? 0 : 1;
            String action;
            // 0: notifications, 1: bluetooth, 2: location
            switch (fragment.primingType) {
                case 0:
                    action = activity.getString(R.string.analytics_action_priming_notification);
                    break;
                case 1:
                    action = activity.getString(R.string.analytics_action_priming_bluetooth);
                    break;
                case 2:
                    action = activity.getString(R.string.analytics_action_priming_location);
                    label = activity.getString(R.string.analytics_label_priming_location);
                    break;
                default:
                    // An unknown primingType still logs an event, with an empty action.
                    action = "";
                    break;
            }
            fragment.analyticsHelper.trackEvent(category, action, label, value);
        }
        // Runs even when the fragment has no activity, so the dialog moves on without an analytics
        // event.
        fragment.advanceOrDismiss();
    }
}
