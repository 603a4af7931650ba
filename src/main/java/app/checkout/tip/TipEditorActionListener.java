/*
 * On the keyboard Done action, syncs the tip selection from the custom entry. Returning false
 * leaves the action unconsumed, so the view's default Done handling still runs.
 */
package app.checkout.tip;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class TipEditorActionListener implements TextView.OnEditorActionListener {
    public final TipFragment tipController;

    public TipEditorActionListener(TipFragment tipController) {
        this.tipController = tipController;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tipController.syncTipSelection();
        }
        return false;
    }
}
