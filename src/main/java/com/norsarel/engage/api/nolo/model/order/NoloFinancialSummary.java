/*
 * Holds an order's money totals as Gson-mapped BigDecimal fields. Each getter returns zero in
 * place of a missing value, so callers can do arithmetic without null checks.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import static java.math.BigDecimal.ZERO;

public class NoloFinancialSummary {
    @SerializedName("Subtotal") private BigDecimal subtotal;
    @SerializedName("Fees") private BigDecimal fees;
    @SerializedName("Tip") private BigDecimal tip;
    @SerializedName("Tax") private BigDecimal tax;
    @SerializedName("DiscountsTotal") private BigDecimal discount;
    /**
     * Stored as given; nothing here checks that it matches the other parts.
     */
    @SerializedName("Total") private BigDecimal total;

    public NoloFinancialSummary(BigDecimal subtotal, BigDecimal fees, BigDecimal tip, BigDecimal tax, BigDecimal discount, BigDecimal total) {
        this.subtotal = subtotal;
        this.fees = fees;
        this.tip = tip;
        this.tax = tax;
        this.discount = discount;
        this.total = total;
    }

    public BigDecimal getDiscount() {
        return (discount != null) ? discount : ZERO;
    }

    public BigDecimal getFees() {
        return (fees != null) ? fees : ZERO;
    }

    public BigDecimal getSubtotal() {
        return (subtotal != null) ? subtotal : ZERO;
    }

    public BigDecimal getTax() {
        return (tax != null) ? tax : ZERO;
    }

    public BigDecimal getTip() {
        return (tip != null) ? tip : ZERO;
    }

    public BigDecimal getTotal() {
        return (total != null) ? total : ZERO;
    }

    /**
     * Tip is the only amount that can change after construction; null becomes zero.
     */
    public void setTip(BigDecimal tip) {
        this.tip = (tip != null) ? tip : ZERO;
    }
}
