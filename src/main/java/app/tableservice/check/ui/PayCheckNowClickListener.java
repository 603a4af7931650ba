/*
 * Handles the full-pay button on the check screen. It navigates to the pay-check target with
 * arguments that carry the butler's current check code, so the next step receives which check to
 * pay.
 */
package app.tableservice.check.ui;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.TableServiceCheckArgs;

public final class PayCheckNowClickListener implements View.OnClickListener {
    public final TableServiceCheckFragment $fragment;

    public PayCheckNowClickListener(TableServiceCheckFragment tableServiceCheckFragment) {
        this.$fragment = tableServiceCheckFragment;
    }

    public final void onClick(View view) {
        TableServiceCheckFragment tableServiceCheckFragment = this.$fragment;
        NavEvent navEvent = NavEvent.TABLE_SERVICE_PAY_CHECK_NOW_PRESSED;
        tableServiceCheckFragment.navigateToTargetFromInitiator(navEvent, new TableServiceCheckArgs(tableServiceCheckFragment.tableServiceButler.getCheckCode()), false);
    }
}
