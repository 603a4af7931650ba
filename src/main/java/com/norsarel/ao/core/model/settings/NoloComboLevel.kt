/*
 * Names the payment-location setting values and tells whether a given value covers in-store or
 * online payment; undefined, storedvalue and any unknown string return false from both checks.
 */
package com.norsarel.ao.core.model.settings

import java.util.Locale

object NoloComboLevel {
    const val PAYMENT_LOCATION_UNDEFINED = "undefined"
    const val PAYMENT_LOCATION_ALL = "all"
    const val PAYMENT_LOCATION_ONLINE = "online"
    const val PAYMENT_LOCATION_STORED_VALUE = "storedvalue"
    const val PAYMENT_LOCATION_PICKUP = "pickup"

    @JvmStatic
    fun paymentLocationIncludesInStore(paymentLocation: String): Boolean {
        // The input is lowercased before matching, so "ALL" or "Pickup" match the lowercase
        // constants, and "all" returns true here and from paymentLocationIncludesOnline too.
        return when (paymentLocation.lowercase(Locale.getDefault())) {
            PAYMENT_LOCATION_ALL,
            PAYMENT_LOCATION_PICKUP,
                -> true
            else -> false
        }
    }

    @JvmStatic
    fun paymentLocationIncludesOnline(paymentLocation: String): Boolean {
        return when (paymentLocation.lowercase(Locale.getDefault())) {
            PAYMENT_LOCATION_ALL,
            PAYMENT_LOCATION_ONLINE,
                -> true
            else -> false
        }
    }
}
