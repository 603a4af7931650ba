package com.norsarel.ao.core.control.formatter.impl;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.money.Money;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

import javax.inject.Inject;

public class MoneyFormatter implements IMoneyFormatter {

    @Inject
    public ISettingsButler settingsButler;

    public MoneyFormatter() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        settingsButler = component.provideSettingsButlerProvider.get();
    }

    /**
     * Format a big decimal as a monetary String.
     *
     * @param value the big decimal
     * @return the formatted money string
     */
    @Override
    public String format(BigDecimal value) {
        // A null value is formatted as zero after rounding to two places, so 4.995 becomes 4.99 or
        // 5.00 by half-up and then goes through the double formatter.
        if (value == null) value = BigDecimal.ZERO; // account for nulls
        BigDecimal rounded = roundMoney(value);
        return format(rounded.doubleValue());
    }

    /**
     * Format a money object to a string
     * with no included decimal value.
     *
     * @param money the money value
     * @return formatted money string
     */
    @Override
    public String formatWithNoCents(Money money) {
        // intValue truncates toward zero, so 4.99 shows as the symbol then 4, and -4.99 as the
        // symbol then -4.
        String noCentsValue = getCurrencySymbol() + money.getValue().intValue();
        return noCentsValue;

    }

    /**
     * Return a default of '$' if the ISO code is not in the supported list.
     * <p/>
     * See {@link java.util.Currency#getInstance(String)}
     *
     * @param code the ISO 4217 currency code
     * @return the currency symbol
     */
    public final String getBackUpCurrencySymbol(String code) {
        // A null code throws a NullPointerException from the switch.
        switch (code) {
            case "GBP":
                return "\u00A3";  // '£'
            case "EUR":
                return "\u20AC";  // '€'
            default:
                return "$";
        }
    }

    @Override
    public String getCurrencyCode() {
        return Currency.getInstance(settingsButler.getLocaleFromCultureSetting()).getCurrencyCode();
    }

    /**
     * The String of the currency symbol of the configured currency,
     * falling back to a backup symbol when none is available.
     *
     * @return the currency symbol
     */
    @Override
    public String getCurrencySymbol() {
        String code = settingsButler.getCurrency();
        String symbol;
        try {
            symbol = Currency.getInstance(code).getSymbol();
            // Currency returns the code itself when the locale has no symbol for it, so that case
            // also falls back.
            if (symbol.equals(code)) symbol = getBackUpCurrencySymbol(code);
        } catch (IllegalArgumentException e) {
            symbol = getBackUpCurrencySymbol(code);
        }
        return symbol;
    }

    /**
     * Round the big decimal to two digits present (for example 4.99).
     *
     * @param value the big decimal value
     * @return the rounded big decimal
     */
    @Override
    public BigDecimal roundMoney(BigDecimal value) {
        if (value == null)
            return BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
        else
            return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Format a Money object as a monetary String.
     *
     * @param value the Money value
     * @return the formatted money string
     */
    @Override
    public String format(Money value) {
        if (value == null) value = new Money(); // instantiate an empty Money object to account for nulls
        return format(value.getValue().doubleValue());
    }

    /**
     * Used internally to format a double as a monetary String.
     *
     * @param value the rounded value
     * @return the formatted money string
     */
    public final String format(double value) {
        // The number layout follows the device's default locale, while the currency comes from
        // settings; an invalid currency code throws here.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
        decimalFormat.setCurrency(Currency.getInstance(settingsButler.getCurrency()));

        return decimalFormat.format(value);
    }
}
