/*
 * Switches the tip screen to custom entry when the custom field gains focus, and syncs the tip
 * selection when it loses focus.
 */
package app.checkout.tip;

import android.view.View;

import com.norsarel.ao.core.model.money.Money;

import java.math.BigDecimal;

public final class TipCustomFocusListener implements View.OnFocusChangeListener {
    public final TipFragment tipEditor;

    public TipCustomFocusListener(TipFragment tipEditor) {
        this.tipEditor = tipEditor;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            tipEditor.deselectAllTips();
            tipEditor.updateHeaderDescription(0, false);
            // Only the first switch to custom resets the tip to zero, clears the amounts widget
            // tip and seeds the field with the currency symbol; a tip that is already custom keeps
            // its typed value.
            if (!tipEditor.orderButler.isTipCustom()) {
                tipEditor.orderButler.setTip(BigDecimal.ZERO, true);
                tipEditor.amountsWidget
                        .setTip(new Money(BigDecimal.ZERO));
                tipEditor.customTipEntry
                        .setText(tipEditor.monetaryFormatter.getCurrencySymbol());
                tipEditor.updateTotals();
            }

            // Text is aligned to the end and the cursor moved there, so typing follows the
            // currency symbol.
            tipEditor.customTipEntry.setTextAlignment(
                    View.TEXT_ALIGNMENT_TEXT_END);
            tipEditor.customTipEntry
                    .setSelection(tipEditor.customTipEntry.getLength());
        } else {
            tipEditor.syncTipSelection();
        }
    }
}
