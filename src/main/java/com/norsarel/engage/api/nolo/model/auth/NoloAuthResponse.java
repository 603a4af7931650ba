/*
 * Gson model of an authentication reply, carrying the customer id and the two-factor method, with
 * a check for whether that method is the email one.
 */
package com.norsarel.engage.api.nolo.model.auth;

import com.google.gson.annotations.SerializedName;

public class NoloAuthResponse {

    public static final String EMAIL_AUTH_METHOD = "Email";

    @SerializedName("CustomerId")
    public String customerId;

    @SerializedName("TwoFactorAuthMethod")
    public String authMethod;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * The comparison is case-sensitive against "Email", and calling equals on the constant means a
     * null or missing method gives false rather than an exception.
     */
    public boolean isAuthMethodEmail() {
        return EMAIL_AUTH_METHOD.equals(authMethod);
    }

    public void setEmailAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

}
