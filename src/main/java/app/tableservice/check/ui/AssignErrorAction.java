/*
 * No-argument callback run when looking up a check from its code fails: it resets the fragment's
 * submit button to state 0, shows the check-code lookup error notification and returns Unit for
 * Kotlin.
 */
package app.tableservice.check.ui;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

public final class AssignErrorAction implements kotlin.jvm.functions.Function0 {

    public final CheckCodeFragment $this;

    public AssignErrorAction(CheckCodeFragment checkCodeFragment) {
        this.$this = checkCodeFragment;
    }

    @Override
    public final Object invoke() {
        CheckCodeFragment checkCodeFragment = this.$this;
        checkCodeFragment.submitButton.setButtonRightState(0);
        checkCodeFragment.showNotification(Notification.buildFromMessage(checkCodeFragment.stringsManager.get(R.string.Error_GetCheckFromCode_Message)).build());
        return kotlin.Unit.INSTANCE;
    }

}
