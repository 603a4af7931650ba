/*
 * Holds one card's entry: holder name, number, expiry, plus an optional CVV and postal code.
 */
package com.norsarel.ao.core.model.payment

import java.util.Calendar

data class PaymentEntry(
    val fullName: String,
    val cardNumber: String,
    val cvv: String?,
    val expirationDate: Calendar,
    val postalCode: String?
)
