/*
 * Result callback for a loyalty enrollment. Either outcome moves the lookup fragment on: to the
 * need-more-info aborted event when the profile is incomplete, or to the plain aborted event
 * otherwise. It then sets the enroll button's right state to 0.
 */
package app.login.account.auth;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.model.customer.Customer;

import app.navigation.NavEvent;

public class EnrollCallback implements ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback {
    public final LoyaltyLookupFragment loyaltyLookup;

    public EnrollCallback(LoyaltyLookupFragment loyaltyLookup) {
        this.loyaltyLookup = loyaltyLookup;
    }

    @Override
    public void onEnrollSuccess(Customer customer) {
        int marker = LoyaltyLookupFragment.LOOKUP_INIT_MARKER;
        if (loyaltyLookup.needsMoreInfo()) {
            loyaltyLookup.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ABORTED_NEED_MORE_INFO);
        } else {
            loyaltyLookup.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ABORTED);
        }
        // Runs after navigation is requested, replacing the right state 2 that EnrollClickListener
        // set when the enrollment started.
        loyaltyLookup.enrollButton.setButtonRightState(0);
    }

    @Override
    public void onEnrollFailed() {
        // a failed enrollment continues the flow the same way as a successful one
        onEnrollSuccess(null);
    }
}
