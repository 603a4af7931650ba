/*
 * Contract for the currency code and symbol, formatting BigDecimal or Money with or without cents,
 * and rounding a BigDecimal amount.
 */
package com.norsarel.ao.core.control.formatter;

import com.norsarel.ao.core.model.money.Money;

import java.math.BigDecimal;

public interface IMoneyFormatter {
    String getCurrencyCode();

    String getCurrencySymbol();

    String format(BigDecimal value);

    String format(Money money);

    String formatWithNoCents(Money money);

    BigDecimal roundMoney(BigDecimal value);
}
