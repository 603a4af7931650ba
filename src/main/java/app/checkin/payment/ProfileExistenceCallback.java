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
}
