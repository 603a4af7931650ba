/*
 * Skip button handler that, like the later button, only calls advanceOrDismiss and leaves
 * dismissReason and analytics alone.
 */
package app.permission.priming;

import android.view.View;

public final class PermissionPrimingSkipListener implements View.OnClickListener {
    public final PermissionPrimingDialog fragment;

    public PermissionPrimingSkipListener(PermissionPrimingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.advanceOrDismiss();
    }
}
