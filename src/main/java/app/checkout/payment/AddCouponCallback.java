/*
 * Holds the payment fragment for coupon results; ShowSecondaryViewAction reaches the coupon entry
 * view through this callback's fragment field.
 */
package app.checkout.payment;

import com.norsarel.ao.core.control.tasker.order.IAddCouponToOrderTasker;

public class AddCouponCallback implements IAddCouponToOrderTasker.AddCouponToOrderCallback{
    public final PaymentFragment fragment;
    public AddCouponCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
