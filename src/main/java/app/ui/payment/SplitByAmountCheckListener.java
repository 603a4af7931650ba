/*
 * Checked-change handler for the by-amount choice of a SplitPaymentWidget. When checked it shows
 * the by-amount widget and hides the even-split container, and when unchecked it does the reverse.
 * The even-split radio is always set to the opposite state.
 */
package app.ui.payment;

import android.view.View;
import android.widget.CompoundButton;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;

import java.math.BigDecimal;

public final class SplitByAmountCheckListener implements CompoundButton.OnCheckedChangeListener {

    public SplitByAmountCheckListener(SplitPaymentWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        widget.evenlyContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        widget.evenlyRadio.setSelected(!isChecked);
        widget.evenlyRadio.setChecked(!isChecked);
        widget.byAmountWidget.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        widget.byAmountRadio.setSelected(isChecked);
        // Only a check resets the split. The partial amount becomes zero, the field shows zero
        // through the widget's money formatter, and listeners are notified. Unchecking leaves
        // partialAmount unchanged.
        if (isChecked) {
            widget.partialAmount = BigDecimal.ZERO;
            widget.setByAmountEditText(widget.moneyFormatter.format(widget.partialAmount));
            widget.notifyPartialAmountChanged(widget.partialAmount);
        }
    }

    public final SplitPaymentWidget widget;
}
