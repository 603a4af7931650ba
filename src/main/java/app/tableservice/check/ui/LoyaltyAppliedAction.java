/*
 * Success callback for the loyalty-and-check request: it navigates to the loyalty-applied target
 * first, then resets the submit button's right side to state 0 and returns Unit for Kotlin.
 */
package app.tableservice.check.ui;

import app.navigation.NavEvent;

public final class LoyaltyAppliedAction implements kotlin.jvm.functions.Function0 {

    public final CheckCodeFragment $this;

    public LoyaltyAppliedAction(CheckCodeFragment checkCodeFragment) {
        this.$this = checkCodeFragment;
    }

    @Override
    public final Object invoke() {
        CheckCodeFragment checkCodeFragment = this.$this;
        checkCodeFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_LOYALTY_APPLIED);
        checkCodeFragment.submitButton.setButtonRightState(0);
        return kotlin.Unit.INSTANCE;
    }

}
