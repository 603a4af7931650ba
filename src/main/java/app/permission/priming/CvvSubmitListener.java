/*
 * Handles the CVV dialog's OK button. Depending on the result of cvvEditText.validate(), it hides
 * the progress bar, hands the typed CVV to the callback, and dismisses the dialog.
 */
package app.permission.priming;

import android.view.View;

public final class CvvSubmitListener implements View.OnClickListener {
    public final CvvVerificationDialog dialog;

    public CvvSubmitListener(CvvVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CvvVerificationDialog dialog = this.dialog;
        if (!dialog.cvvEditText.validate()) {
            dialog.submitProgress.setVisibility(View.GONE);

            CvvVerificationDialog.CvvListener callback = dialog.callback;
            // A null callback is skipped, so the dialog still dismisses when no listener is
            // attached.
            if (callback != null) {
                callback.onOkClicked(dialog.cvvEditText.getText());
            }

            dialog.dismiss();
        }
    }
}
