package com.radiusnetworks.aldetor.sdk.data.customer

/**
 * Credentials of a customer account.
 */
data class LoginInfo(val email: String, val password: String)
