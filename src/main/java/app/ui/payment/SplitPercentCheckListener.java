/*
 * Checked-change handler for the even-split choice of a SplitPaymentWidget, and the mirror of
 * SplitByAmountCheckListener. When checked it shows the even-split container and hides the
 * by-amount widget; when unchecked it does the reverse.
 */
package app.ui.payment;

import android.view.View;
import android.widget.CompoundButton;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;

public final class SplitPercentCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton isChecked, boolean it) {
        widget.byAmountWidget.setVisibility(it ? View.GONE : View.VISIBLE);
        widget.byAmountRadio.setSelected(!it);
        widget.byAmountRadio.setChecked(!it);
        widget.evenlyContainer.setVisibility(it ? View.VISIBLE : View.GONE);
        widget.evenlyRadio.setSelected(it);
        // The even split is recomputed from subtotal plus tax and splitCount on every change,
        // checked or not. It runs before the checked branch below, so that branch reads
        // splitAmount after the recomputation.
        widget.updateEvenSplit(widget.tableServiceButler.getSubtotalAndTax(), widget.splitCount);
        if (it) {
            widget.partialAmount = widget.splitAmount;
            widget.notifyPartialAmountChanged(widget.partialAmount);
        }
    }

    public final SplitPaymentWidget widget;

    public SplitPercentCheckListener(SplitPaymentWidget widget) {
        this.widget = widget;
    }
}
