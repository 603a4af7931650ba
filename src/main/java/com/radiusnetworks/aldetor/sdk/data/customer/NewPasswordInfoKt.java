/*
 * Copies a NewPasswordInfo into the API request for setting a new password after a reset.
 */
package com.radiusnetworks.aldetor.sdk.data.customer;

import com.radiusnetworks.aldetor.api.model.SetNewPasswordRequestData;

import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordInfoKt {
    public static final SetNewPasswordRequestData toApiNewPassword(NewPasswordInfo newPasswordInfo) {
        Intrinsics.checkParameterIsNotNull(newPasswordInfo, "$this$toApiNewPassword");
        // The confirmation is forwarded as given; nothing here checks that it matches the
        // password.
        return new SetNewPasswordRequestData(newPasswordInfo.getResetPasswordToken(), newPasswordInfo.getPassword(), newPasswordInfo.getConfirmPassword());
    }
}
