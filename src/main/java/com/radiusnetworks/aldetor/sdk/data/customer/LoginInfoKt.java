/*
 * Builds the API request bodies for login and sign-up from one LoginInfo holding an email and
 * password.
 */
package com.radiusnetworks.aldetor.sdk.data.customer;

import com.radiusnetworks.aldetor.api.model.LoginRequestData;
import com.radiusnetworks.aldetor.api.model.SignUpRequestData;

import kotlin.jvm.internal.Intrinsics;

public final class LoginInfoKt {
    public static final LoginRequestData toApiLogin(LoginInfo loginInfo) {
        Intrinsics.checkParameterIsNotNull(loginInfo, "$this$toApiLogin");
        return new LoginRequestData(loginInfo.getEmail(), loginInfo.getPassword());
    }

    public static final SignUpRequestData toApiSignUp(LoginInfo loginInfo) {
        Intrinsics.checkParameterIsNotNull(loginInfo, "$this$toApiSignUp");
        // The single password is passed as both the second and third constructor argument, so a
        // sign-up built here carries no separately entered confirmation value.
        return new SignUpRequestData(loginInfo.getEmail(), loginInfo.getPassword(), loginInfo.getPassword());
    }
}
