/*
 * Holds the error list Gson reads from the "Errors" key; getFirstError returns its first entry, or
 * null when the list is absent or empty.
 */
package com.norsarel.engage.api.nolo.model.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoloAPIErrors {
    @SerializedName("Errors")
    public List<NoloAPIError> errors;

    public NoloAPIError getFirstError() {
        if (errors != null && !errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }
}
