/*
 * Focuses the split widget's amount field on click and puts the cursor after its last character.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentByAmountWidget;

public final class SplitAmountFocusListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        widget.amountEditText.requestFocus();
        // Placing the selection at the text length leaves the cursor at the end, so typing appends
        // to the current amount.
        widget.amountEditText.setSelection(widget.amountEditText.getLength());
    }

    public final SplitPaymentByAmountWidget widget;

    public SplitAmountFocusListener(SplitPaymentByAmountWidget widget) {
        this.widget = widget;
    }
}
