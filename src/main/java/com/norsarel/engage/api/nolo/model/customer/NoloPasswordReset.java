/*
 * Request body asking for a password reset, carrying only the email under the Email key.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloPasswordReset {

    @SerializedName("Email")
    private String email;

    public NoloPasswordReset(String email) {
        this.email = email;
    }
}
