/*
 * Handles the start-new-order button by navigating to the target mapped for placing another order
 * and then finishing the current activity.
 */
package app.order.cancel;

import android.view.View;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;

import app.navigation.NavEvent;

public final class StartNewOrderClickListener implements View.OnClickListener {

    public final CheckInConfirmationFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckInConfirmationFragment checkInConfirmationFragment = this.fragment;
        BaseActivity baseActivity = checkInConfirmationFragment.getBaseActivity();
        // With no base activity the click does nothing; otherwise the new screen is opened before
        // this activity is finished.
        if (baseActivity != null) {
            checkInConfirmationFragment.getNavigationManager().navigateToTarget(baseActivity, checkInConfirmationFragment.navigationMapper.getNavigationTarget(NavEvent.POST_ORDER_PLACE_ANOTHER_ORDER_PRESSED), true);
            baseActivity.finish();
        }
    }

    public StartNewOrderClickListener(CheckInConfirmationFragment checkInConfirmationFragment) {
        this.fragment = checkInConfirmationFragment;
    }
}
