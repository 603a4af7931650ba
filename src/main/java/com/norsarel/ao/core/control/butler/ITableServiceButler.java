/*
 * Declares holder methods for one MPCheck at a time, with its check code, a BigDecimal balance to
 * pay, a financial summary and a flag for whether loyalty was applied.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;

import java.math.BigDecimal;

public interface ITableServiceButler {

    void setMPCheck(MPCheck mpCheck);

    MPCheck getMPCheck();

    boolean isPaymentPartial();

    boolean isCheckPayed();

    String getCheckCode();

    void setCheckCode(String checkCode);

    NoloFinancialSummary getFinancialSummary();

    BigDecimal getSubtotalAndTax();

    BigDecimal getBalanceToPay();

    void setBalanceToPay(BigDecimal balanceToPay);

    boolean hasLoyaltyBeenApplied();

    void setLoyaltyHasBeenApplied(boolean loyaltyHasBeenApplied);
}
