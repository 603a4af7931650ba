package app.tableservice.check.ui;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import app.navigation.NavEvent;

/**
 * Handles the boolean result of assigning loyalty to a check; either way it navigates on and
 * resets the submit button.
 */
public final class LoyaltyAssignResultHandler implements kotlin.jvm.functions.Function1 {

    public final CheckCodeFragment $this;

    public LoyaltyAssignResultHandler(CheckCodeFragment checkCodeFragment) {
        this.$this = checkCodeFragment;
    }

    @Override
    public final Object invoke(Object result) {
        CheckCodeFragment checkCodeFragment = this.$this;
        Boolean assigned = (Boolean) result;
        // A true result shows the assign-loyalty error message before navigating.
        if (assigned) {
            checkCodeFragment.showNotification(Notification.buildFromMessage(checkCodeFragment.stringsManager.get(R.string.Error_AssignLoyaltyToCheck_Message)).build());
        }
        checkCodeFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_LOYALTY_APPLIED);
        // State 0 restores the button after the busy state 2 set on submit.
        checkCodeFragment.submitButton.setButtonRightState(0);
        return kotlin.Unit.INSTANCE;
    }

}
