/*
 * Toggles the third tip selector. Tapping it while it is selected clears that tip. Otherwise
 * deselectAllTips runs before selectTip, which leaves the third option chosen.
 */
package app.checkout.tip;

import android.view.View;

public final class ThirdTipOptionClickListener implements View.OnClickListener {
    public final TipFragment tipController;

    public ThirdTipOptionClickListener(TipFragment tipController) {
        this.tipController = tipController;
    }

    @Override
    public final void onClick(View v) {
        if (tipController.tipSelectorThree.isSelected()) {
            tipController.clearTip(tipController.tipSelectorThree);
        } else {
            tipController.deselectAllTips();
            tipController.selectTip(tipController.tipSelectorThree);
        }
    }
}
