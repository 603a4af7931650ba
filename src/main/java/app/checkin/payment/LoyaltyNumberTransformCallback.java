/*
 * Holds the lookup tasker and the guest callback for the loyalty number transform, which
 * LoyaltyLookupTasker starts when the entered token is not 14 characters long.
 */
package app.checkin.payment;

import app.checkout.contract.GuestCheckout;

import com.norsarel.ao.core.control.tasker.loyalty.ITransformLoyaltyNumberTasker;

public class LoyaltyNumberTransformCallback implements ITransformLoyaltyNumberTasker.TransformLoyaltyNumberCallback {

    public final LoyaltyLookupTasker tasker;
    public final GuestCheckout.GuestCallback callback;

    public LoyaltyNumberTransformCallback(LoyaltyLookupTasker tasker, GuestCheckout.GuestCallback callback) {
        this.tasker = tasker;
        this.callback = callback;
    }

}
