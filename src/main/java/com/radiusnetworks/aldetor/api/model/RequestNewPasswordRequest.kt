/*
 * Wraps the e-mail address of a password reset request in a data object.
 */
package com.radiusnetworks.aldetor.api.model

data class RequestNewPasswordRequest(val data: RequestNewPasswordRequestData)

data class RequestNewPasswordRequestData(val email: String)
