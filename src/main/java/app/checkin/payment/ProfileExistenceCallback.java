package app.checkin.payment;

import app.checkout.contract.GuestCheckout;

import com.norsarel.ao.core.control.tasker.loyalty.ICheckForProfileExistenceTasker;

/**
 * Callback for the profile existence check on a 14-character loyalty id.
 */
public class ProfileExistenceCallback implements ICheckForProfileExistenceTasker.CheckForProfileExistenceCallback {

    public final GuestCheckout.GuestCallback callback;

    public ProfileExistenceCallback(LoyaltyLookupTasker tasker, GuestCheckout.GuestCallback callback) {
        this.callback = callback;
    }

    // GuestCheckout.GuestCallback declares no methods, so neither outcome has anything to report to.
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
