package app.tableservice.check.ui;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import app.navigation.NavEvent;

/**
 * Handles a check loaded while assigning loyalty to it failed; the boolean tells whether the
 * check code is new. Either way it navigates on and resets the submit button.
 */
public final class LoyaltyAssignResultHandler implements kotlin.jvm.functions.Function1 {

    public final CheckCodeFragment $this;

    public LoyaltyAssignResultHandler(CheckCodeFragment checkCodeFragment) {
        this.$this = checkCodeFragment;
    }

    @Override
    public final Object invoke(Object result) {
        CheckCodeFragment checkCodeFragment = this.$this;
        Boolean newCheckCode = (Boolean) result;
        // A true result, a newly stored check code, shows the assign-loyalty error message before
        // navigating.
        if (newCheckCode) {
            checkCodeFragment.showNotification(Notification.buildFromMessage(checkCodeFragment.stringsManager.get(R.string.Error_AssignLoyaltyToCheck_Message)).build());
        }
        checkCodeFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_LOYALTY_APPLIED);
        // State 0 restores the button after the busy state 2 set on submit.
        checkCodeFragment.submitButton.setButtonRightState(0);
        return kotlin.Unit.INSTANCE;
    }

}
