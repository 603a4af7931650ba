/*
 * Receives amount changes from the split-payment widget. It keeps the fragment's balanceToPay
 * equal to what the user enters and shows it formatted in totalValueText;
 * PartialPaymentContinueListener later checks and stores that same field.
 */
package app.tableservice.check.ui;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;

import java.math.BigDecimal;

public final class SplitAmountChangeListener implements SplitPaymentWidget.PartialAmountChangedListener {

    public final TableServiceSplitCheckFragment paymentFragment;

    @Override
    public final void onSplitAmountChanged(BigDecimal amount) {
        TableServiceSplitCheckFragment tableServiceSplitCheckFragment = this.paymentFragment;
        tableServiceSplitCheckFragment.balanceToPay = amount;
        tableServiceSplitCheckFragment.totalValueText.setText(tableServiceSplitCheckFragment.moneyFormatter.format(amount));
    }

    public SplitAmountChangeListener(TableServiceSplitCheckFragment tableServiceSplitCheckFragment) {
        this.paymentFragment = tableServiceSplitCheckFragment;
    }

}
