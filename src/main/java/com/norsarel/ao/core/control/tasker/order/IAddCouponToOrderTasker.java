/*
 * Declares a request to add a coupon number to a customer's order; its callback type declares no
 * methods.
 */
package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

public interface IAddCouponToOrderTasker {

    interface AddCouponToOrderCallback {

    }

    void addCouponToOrder(long orderId, long customerId, String couponNo, @Nullable AddCouponToOrderCallback callback);

}
