/*
 * Wraps the e-mail, password and confirmation of a new account in the request's data object.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class SignUpCustomerRequest(val data: SignUpRequestData)

data class SignUpRequestData(
    val email: String,
    val password: String,
    @SerializedName("password_confirmation") val passwordConfirmation: String
)
