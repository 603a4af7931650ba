/*
 * Click handler for the enroll button. An authenticated customer is enrolled in loyalty by
 * customer id, and the button's right state is set to 2 until EnrollCallback resets it. Otherwise
 * the lookup is left through an aborted event that needsMoreInfo chooses.
 */
package app.login.account.auth;

import android.view.View;

import app.navigation.NavEvent;

public final class EnrollClickListener implements View.OnClickListener {
    public final LoyaltyLookupFragment loyaltyFragment;

    public EnrollClickListener(LoyaltyLookupFragment loyaltyFragment) {
        this.loyaltyFragment = loyaltyFragment;
    }

    @Override
    public final void onClick(View v) {
        LoyaltyLookupFragment loyaltyFragment = this.loyaltyFragment;
        if (loyaltyFragment.customerButler.isUserAuthenticated()) {
            loyaltyFragment.enrollButton.setButtonRightState(2);

            loyaltyFragment.loyaltyEnrollTasker.enrollCustomerInLoyalty(
                    loyaltyFragment.customerButler.getCustomer().getCustomerId(),
                    new EnrollCallback(loyaltyFragment));
        } else if (loyaltyFragment.needsMoreInfo()) {
            loyaltyFragment.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ABORTED_NEED_MORE_INFO);
        } else {
            loyaltyFragment.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ABORTED);
        }
    }
}
