/*
 * Holds one named setting as two strings that Gson fills from the JSON keys Name and Value,
 * leaving a field null when its key is missing.
 */
package com.norsarel.engage.api.nolo.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One company or site setting, as a name and value.
 */
public class NoloSetting {

    @SerializedName("Name")
    public String name;

    @SerializedName("Value")
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
