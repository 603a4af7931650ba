/*
 * Request body for creating an account, wrapping a customer record and a password along with a
 * security question and answer.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class NoloRegistration {

    @SerializedName("Customer")
    private NoloCustomer customer;

    @SerializedName("Password")
    private String password;

    @SerializedName("SecurityQuestion")
    private String securityQuestion;

    @SerializedName("SecurityAnswer")
    private String securityAnswer;

    /**
     * The question and answer are fresh random UUID strings, so each registration instance carries
     * its own values and no caller supplies or sees them.
     */
    public NoloRegistration(NoloCustomer customer, String password) {
        this.customer = customer;
        this.password = password;
        this.securityQuestion = UUID.randomUUID().toString();
        this.securityAnswer = UUID.randomUUID().toString();
    }

}
