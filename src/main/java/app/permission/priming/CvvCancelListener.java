/*
 * Handles the CVV dialog's cancel button by forwarding to its callback, which must be set. It does
 * not dismiss the dialog.
 */
package app.permission.priming;

import android.view.View;

public final class CvvCancelListener implements View.OnClickListener {
    public final CvvVerificationDialog dialog;

    public CvvCancelListener(CvvVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.callback.onCancelClicked();
    }
}
