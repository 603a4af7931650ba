/*
 * Forwards the result of the profile-existence check to the guest callback, and on success hands
 * back the 14-character card number that was checked.
 */
package app.checkin.payment;

import app.checkout.contract.GuestCheckout;

import com.norsarel.ao.core.control.tasker.loyalty.ICheckForProfileExistenceTasker;

public class ProfileExistenceCallback implements ICheckForProfileExistenceTasker.CheckForProfileExistenceCallback {

    public final GuestCheckout.GuestCallback callback;
    public final String cardNumber;

    public ProfileExistenceCallback(LoyaltyLookupTasker tasker, GuestCheckout.GuestCallback callback, String cardNumber) {
        this.callback = callback;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(cardNumber);
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }
}
