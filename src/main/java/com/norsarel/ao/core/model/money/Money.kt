/*
 * Stores a monetary amount at full precision and exposes it rounded half-up to two decimal places.
 * Comparison, equality, hashing and the zero checks all use the rounded form, while the arithmetic
 * operators combine the unrounded amounts, so rounding happens once at read time.
 */
package com.norsarel.ao.core.model.money

import java.math.BigDecimal

open class Money(value: BigDecimal) {

    // Unrounded amount; arithmetic works on this, reads go through value
    private var amount: BigDecimal = value

    var value : BigDecimal
       get() = round(amount)
       set(value) { amount = value }

    /**
     * BigDecimal(Double) keeps the double's exact binary value, so 0.1 is stored slightly above
     * 0.1 and reads as 0.10.
     */
    constructor(amount: Double) : this(BigDecimal(amount))

    constructor() : this(BigDecimal.ZERO)

    private fun round(decimal: BigDecimal) = decimal.setScale(2, BigDecimal.ROUND_HALF_UP)

    operator fun compareTo(money: Money) = value.compareTo(money.value)

    /**
     * Two amounts such as 1.004 and 1.001 both round to 1.00, so they are equal and share a hash
     * code.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is Money) {
            return (other.value == this.value)
        }
        return false
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    val isGreaterThanZero get() = value > round(BigDecimal.ZERO)
    val isZero get() = value == round(BigDecimal.ZERO)

    operator fun minus(money: Money) = Money((this.amount.subtract(money.amount)))

    operator fun minusAssign(money: Money) {
        amount = amount.subtract(money.amount)
    }

    /**
     * Adding the unrounded 0.005 and 0.005 gives 0.010, which reads as 0.01, whereas rounding each
     * first would give 0.02.
     */
    operator fun plus(money: Money) = Money((this.amount.add(money.amount)))

    operator fun plusAssign(money: Money) {
        amount = amount.add(money.amount)
    }

    operator fun timesAssign(multiplicand: Int) {
        amount = amount.multiply(BigDecimal(multiplicand))
    }

    operator fun timesAssign(multiplicand: Long) {
        amount = amount.multiply(BigDecimal(multiplicand))
    }
}
