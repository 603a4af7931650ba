/*
 * Passes the split check fragment to SplitPaymentWidget as its continue listener, keeping it in a
 * final field set once.
 */
package app.tableservice.check.ui;

import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;

/**
 * Hands the split check screen to the split widget, which enables the screen's continue button
 * once an amount is entered.
 */
public final class ContinueListenerBridge implements SplitPaymentWidget.ContinueListener {
    public final TableServiceSplitCheckFragment fragment;

    public ContinueListenerBridge(TableServiceSplitCheckFragment fragment) {
        this.fragment = fragment;
    }
}
