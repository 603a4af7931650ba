/*
 * Key and value pair of text mapped from StringKey and Value. It has no setters, so its values
 * come from the constructor or from Gson.
 */
package com.norsarel.engage.api.nolo.model.strings;

import com.google.gson.annotations.SerializedName;

public class NoloString {

    @SerializedName("StringKey")
    private String stringKey;

    @SerializedName("Value")
    private String value;

    public NoloString(String stringKey, String value) {
        this.stringKey = stringKey;
        this.value = value;
    }

    public String getStringKey() {
        return stringKey;
    }

    public String getValue() {
        return value;
    }
}
