/*
 * Billing address model whose only field is a nullable, mutable postal code.
 */
package com.norsarel.engage.api.connectedPayments.model

import com.google.gson.annotations.SerializedName

data class CpBillingAddress(@SerializedName("PostalCode") var postalCode: String? = null)
