/*
 * Later button handler that moves the priming dialog on through advanceOrDismiss, without setting
 * dismissReason or sending analytics.
 */
package app.permission.priming;

import android.view.View;

public final class PermissionPrimingLaterListener implements View.OnClickListener {
    public final PermissionPrimingDialog fragment;

    public PermissionPrimingLaterListener(PermissionPrimingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.advanceOrDismiss();
    }
}
