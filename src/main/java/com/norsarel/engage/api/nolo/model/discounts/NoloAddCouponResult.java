/*
 * Reply to applying a coupon: an int rejection reason code alongside the resulting order and its
 * financial summary. Deserialization fills the fields, and getters only read them.
 */
package com.norsarel.engage.api.nolo.model.discounts;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;

public class NoloAddCouponResult {

    @SerializedName("CouponRejectionReason")
    private int couponRejectionReason;

    @SerializedName("Order")
    private NoloOrder order;

    @SerializedName("FinancialSummary")
    private NoloFinancialSummary financialSummary;

    /**
     * If the reply omits the field, the int keeps its default of 0, which equals NONE in the
     * rejection reason codes.
     */
    public int getCouponRejectionReason() {
        return couponRejectionReason;
    }

    public NoloFinancialSummary getFinancialSummary() {
        return financialSummary;
    }

    public NoloOrder getOrder() {
        return order;
    }
}
