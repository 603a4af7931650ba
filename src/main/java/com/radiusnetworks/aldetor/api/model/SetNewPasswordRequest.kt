/*
 * Wraps the reset token, the new password and its confirmation in the data object that sets a
 * password after a reset.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class SetNewPasswordRequest(val data: SetNewPasswordRequestData)

data class SetNewPasswordRequestData(
    @SerializedName("reset_password_token") val resetPasswordToken: String,
    val password: String,
    @SerializedName("password_confirmation") val passwordConfirmation: String
)
