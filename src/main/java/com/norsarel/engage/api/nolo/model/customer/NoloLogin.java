/*
 * Request body for signing in, serialized under the Email and Password keys; both values are fixed
 * at construction since there are no setters.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloLogin {

    @SerializedName("Email")
    private String email;

    @SerializedName("Password")
    private String password;

    public NoloLogin(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
