/*
 * Request body for changing login details. The email and old password go alongside a new password
 * and a new security question and answer. All five values are set once in the constructor, have no
 * setters, and are serialized under the annotated keys.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloLoginUpdate {

    @SerializedName("Email")
    private String email;

    @SerializedName("OldPassword")
    private String oldPassword;

    @SerializedName("NewPassword")
    private String newPassword;

    @SerializedName("NewSecurityQuestion")
    private String newSecurityQuestion;

    @SerializedName("NewAnswer")
    private String newAnswer;

    public NoloLoginUpdate(String email, String oldPassword, String newPassword, String newSecurityQuestion, String newAnswer) {
        this.email = email;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.newSecurityQuestion = newSecurityQuestion;
        this.newAnswer = newAnswer;
    }
}
