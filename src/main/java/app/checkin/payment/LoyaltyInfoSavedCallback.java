/*
 * Handles the result of saving a loyalty card number. Success moves the lookup screen to a
 * verified destination; failure asks the linking tasker to show its failure alert.
 */
package app.checkin.payment;

import app.checkout.contract.OrderNoteSender;
import app.login.account.auth.VerifyLookupCallback;
import app.navigation.NavEvent;

import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public class LoyaltyInfoSavedCallback implements ISetCustomerInfoTasker.SetCustomerInfoCallback {
    public final LoyaltyCardLinkTasker tasker;
    public final OrderNoteSender.NoteCallback callback;

    @Override
    public void onSuccess() {
        if (callback != null) {
            // The lookup fragment picks the destination: the need-more-info event while it still
            // needs details, otherwise the plain verified event. A null callback skips navigation.
            if (((VerifyLookupCallback)callback).loyaltyLookup.needsMoreInfo()) {
                ((VerifyLookupCallback) callback).loyaltyLookup.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_VERIFIED_NEED_MORE_INFO);
            } else {
                ((VerifyLookupCallback) callback).loyaltyLookup.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_VERIFIED);
            }
        }
    }

    @Override
    public void onFailure(Notification notification) {
        tasker.showLoyaltyUpdateFailure(callback);
    }

    public LoyaltyInfoSavedCallback(LoyaltyCardLinkTasker tasker, OrderNoteSender.NoteCallback callback) {
        this.tasker = tasker;
        this.callback = callback;
    }
}
