/*
 * Gson model of one server error with a text code and a message.
 */
package com.norsarel.engage.api.nolo.model.error;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the server's error list.
 */
public class NoloAPIError {
    /**
     * The code is read as a string, not a number; null when absent.
     */
    @SerializedName("ErrorCode")
    public String errorCode;

    @SerializedName("Message")
    public String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
