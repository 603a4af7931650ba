/*
 * Handles the partial-pay button: it sets the butler's balance to pay to zero before navigating,
 * replacing the value TableServiceCheckFragment.onResume stored before the split-check screen
 * opens.
 */
package app.tableservice.check.ui;

import android.view.View;

import app.navigation.NavEvent;

import java.math.BigDecimal;

public final class PayPartialClickListener implements View.OnClickListener {
    public final TableServiceCheckFragment $fragment;

    public PayPartialClickListener(TableServiceCheckFragment tableServiceCheckFragment) {
        this.$fragment = tableServiceCheckFragment;
    }

    public final void onClick(View view) {
        TableServiceCheckFragment tableServiceCheckFragment = this.$fragment;
        tableServiceCheckFragment.tableServiceButler.setBalanceToPay(BigDecimal.ZERO);
        tableServiceCheckFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_PAY_PARTIAL_CHECK_NOW_PRESSED);
    }
}
