/*
 * Handles the continue tap on the split-check screen: it checks the amount the user entered
 * against the check's subtotal plus tax, and then either shows an error or stores the amount in
 * the table-service butler and navigates on.
 */
package app.tableservice.check.ui;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.TableServiceArgs;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.unionjoints.engage.R;

public final class PartialPaymentContinueListener implements View.OnClickListener {
    public final TableServiceSplitCheckFragment $fragment;

    public PartialPaymentContinueListener(TableServiceSplitCheckFragment tableServiceSplitCheckFragment) {
        this.$fragment = tableServiceSplitCheckFragment;
    }

    public final void onClick(View view) {
        TableServiceSplitCheckFragment tableServiceSplitCheckFragment = this.$fragment;
        MPCheck mpCheck = tableServiceSplitCheckFragment.tableServiceButler.getMPCheck();
        // compareTo ignores scale, so 21.6 against a 21.60 total passes; only an amount strictly
        // above the total, such as 25.00, is rejected.
        if (tableServiceSplitCheckFragment.balanceToPay.compareTo(mpCheck.getSubtotal().add(mpCheck.getTax())) > 0) {
            tableServiceSplitCheckFragment.showNotification(new Notification.Builder(R.string.TableService_PartialPayment_EnteredTooMuch).build(), false, null, false);
            // Returning early leaves the butler's balance to pay unchanged.
            return;
        }
        tableServiceSplitCheckFragment.tableServiceButler.setBalanceToPay(tableServiceSplitCheckFragment.balanceToPay);
        tableServiceSplitCheckFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_PARTIAL_CHECK_CONTINUE_PRESSED, new TableServiceArgs(), false);
    }
}
