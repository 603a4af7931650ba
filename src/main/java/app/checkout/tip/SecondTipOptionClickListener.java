/*
 * Toggles the second tip selector. Tapping it while it is selected clears that tip. Otherwise
 * deselectAllTips runs before selectTip, which leaves the second option chosen.
 */
package app.checkout.tip;

import android.view.View;

public final class SecondTipOptionClickListener implements View.OnClickListener {
    public final TipFragment tipController;

    public SecondTipOptionClickListener(TipFragment tipController) {
        this.tipController = tipController;
    }

    @Override
    public final void onClick(View v) {
        if (tipController.tipSelectorTwo.isSelected()) {
            tipController.clearTip(tipController.tipSelectorTwo);
        } else {
            tipController.deselectAllTips();
            tipController.selectTip(tipController.tipSelectorTwo);
        }
    }
}
