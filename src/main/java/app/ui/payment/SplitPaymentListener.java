/*
 * Amount-change callback from the by-amount split widget. It stores the new amount as the
 * SplitPaymentWidget's partial amount and passes it on through notifyPartialAmountChanged.
 */
package app.ui.payment;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentByAmountWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;

import java.math.BigDecimal;

public final class SplitPaymentListener implements SplitPaymentByAmountWidget.AmountChangedListener {
    @Override
    public void onAmountChanged(BigDecimal it) {
        widget.partialAmount = it;
        widget.notifyPartialAmountChanged(widget.partialAmount);
    }

    public final SplitPaymentWidget widget;

    public SplitPaymentListener(SplitPaymentWidget widget) {
        this.widget = widget;
    }
}
