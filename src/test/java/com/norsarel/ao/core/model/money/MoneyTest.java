/*
 * Pins down how Money rounds: arithmetic keeps every digit, and getValue rounds to two decimals
 * half up, with the scale compared too. equals, isZero and isGreaterThanZero compare the rounded
 * value.
 */
package com.norsarel.ao.core.model.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import org.junit.Test;

/** The money rules that cart and checkout totals rest on. */
public class MoneyTest {

    @Test
    public void sumsKeepTheUnroundedAmountAndRoundOnRead() {
        // 0.004 + 0.004 = 0.008, which reads as 0.01; rounding each operand first would give 0.00
        // + 0.00 = 0.00.
        Money total = new Money(new BigDecimal("0.004"));
        total.plusAssign(new Money(new BigDecimal("0.004")));
        assertEquals(new BigDecimal("0.01"), total.getValue());

        // 0.333 × 3 = 0.999, which reads as 1.00, where the rounded 0.33 × 3 would give 0.99.
        Money third = new Money(new BigDecimal("0.333"));
        third.timesAssign(3);
        assertEquals(new BigDecimal("1.00"), third.getValue());

        Money change = new Money(new BigDecimal("1.005")).minus(new Money(new BigDecimal("0.005")));
        assertEquals(new BigDecimal("1.00"), change.getValue());
    }

    @Test
    public void equalityAndZeroUseTheRoundedValue() {
        assertEquals(new Money(new BigDecimal("1.001")), new Money(new BigDecimal("0.999")));
        assertTrue(new Money(new BigDecimal("0.004")).isZero());
        assertFalse(new Money(new BigDecimal("0.004")).isGreaterThanZero());
        assertTrue(new Money(new BigDecimal("0.005")).isGreaterThanZero());
    }
}
