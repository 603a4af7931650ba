/*
 * Cancel button handler for the override dialog. It only dismisses, leaving the setting and the
 * override listener untouched.
 */
package app.permission.priming;

import android.view.View;

public final class OverrideSettingCancelListener implements View.OnClickListener {
    public final OverrideSettingDialog dialog;

    public OverrideSettingCancelListener(OverrideSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
