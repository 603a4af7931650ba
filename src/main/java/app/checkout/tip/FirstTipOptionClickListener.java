/*
 * Toggles the first tip selector. Tapping it while it is selected clears that tip. Otherwise
 * deselectAllTips runs before selectTip, which leaves the first option chosen.
 */
package app.checkout.tip;

import android.view.View;

public final class FirstTipOptionClickListener implements View.OnClickListener {
    public final TipFragment tipController;

    public FirstTipOptionClickListener(TipFragment tipController) {
        this.tipController = tipController;
    }

    @Override
    public final void onClick(View v) {
        if (tipController.tipSelectorOne.isSelected()) {
            tipController.clearTip(tipController.tipSelectorOne);
        } else {
            tipController.deselectAllTips();
            tipController.selectTip(tipController.tipSelectorOne);
        }
    }
}
