package com.radiusnetworks.aldetor.sdk.data.customer

/**
 * A new password with the token of the reset e-mail.
 */
data class NewPasswordInfo(val resetPasswordToken: String, val password: String, val confirmPassword: String)
