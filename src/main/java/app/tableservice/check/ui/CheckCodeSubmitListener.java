/*
 * Handles submit taps: only when codeInput.validate() returns false does it set the button's right
 * side to state 2 and ask the coordinator to apply loyalty with the entered text and true, passing
 * LoyaltyAppliedAction, LoyaltyAssignResultHandler and AssignErrorAction as the callbacks.
 */
package app.tableservice.check.ui;

import android.view.View;

import app.checkin.payment.TableServiceCheckFlow;

public final class CheckCodeSubmitListener implements View.OnClickListener {
    public final CheckCodeFragment $fragment;

    public CheckCodeSubmitListener(CheckCodeFragment checkCodeFragment) {
        this.$fragment = checkCodeFragment;
    }

    public final void onClick(View view) {
        CheckCodeFragment checkCodeFragment = this.$fragment;
        if (!checkCodeFragment.codeInput.validate()) {
            checkCodeFragment.submitButton.setButtonRightState(2);
            checkCodeFragment.coordinator.applyLoyaltyAndCheck(checkCodeFragment.codeInput.getText(), true,
                    new TableServiceCheckFlow.CheckCallbacks(new LoyaltyAppliedAction(checkCodeFragment), new LoyaltyAssignResultHandler(checkCodeFragment), new AssignErrorAction(checkCodeFragment)));
        }
    }
}
