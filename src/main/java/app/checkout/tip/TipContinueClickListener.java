/*
 * Continue handler for the tip screen. For a preset tip it stores the amount of the selected
 * selector. It then navigates if a tip was set or the custom entry has text; otherwise it shows an
 * invalid-tip error. The fragment's checkout flag picks between the two continue navigation
 * events.
 */
package app.checkout.tip;

import android.view.View;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

public final class TipContinueClickListener implements View.OnClickListener{

    public final TipFragment tipController;

    public TipContinueClickListener(TipFragment tipController) {
        this.tipController = tipController;
    }

    @Override
    public final void onClick(View v) {
        boolean tipSet = false;

        // For a custom tip nothing is stored here; only non-empty entry text lets the user
        // continue.
        if (!tipController.orderButler.isTipCustom()) {
            tipSet = true;
            // Zero at scale 2 is only a starting value; it is never stored, since having no
            // selected option sets tipSet back to false.
            BigDecimal tipValue = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UNNECESSARY);
            if (tipController.tipSelectorOne.isSelected()) {
                tipValue = tipController.tipSelectorOne.getAmount();
            } else if (tipController.tipSelectorTwo.isSelected()) {
                tipValue = tipController.tipSelectorTwo.getAmount();
            } else if (tipController.tipSelectorThree.isSelected()) {
                tipValue = tipController.tipSelectorThree.getAmount();
            } else {
                // With no selector chosen, continuing now depends on the custom entry text alone.
                tipSet = false;
            }
            if (tipSet) {
                tipController.orderButler.setTip(tipValue, false);
            }
        }

        if (tipSet || !tipController.customTipEntry.getText().isEmpty()) {
            NavEvent navEvent =
                        tipController.checkoutFlag ? NavEvent.TIP_CONTINUE_BUTTON_PRESSED_TBS
                                : NavEvent.TIP_CONTINUE_BUTTON_PRESSED;
        tipController.navigateToTargetFromInitiator(navEvent);
    } else {
        tipController.showNotification(new Notification.Builder(R.string.Error_Invalid_CustomTip).build(),
                false, null, false);
    }
  }
}
