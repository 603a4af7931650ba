/*
 * Describes one profile field from a configuration response: its name, whether it is required, its
 * type, and its options. Public string constants hold fixed name and type texts.
 */
package com.norsarel.engage.api.nolo.model.loyalty.profile;

import com.google.gson.annotations.SerializedName;

public class LoyaltyProfileConfig {

    public static final String KEY_POSTAL_CODE = "Postal Code";
    public static final String KEY_PROMO_CODE = "Promotional SignUp Code";
    public static final String KEY_BIRTHDAY = "Birth Date";

    public static final String KEY_PREDEFINED = "Predefined";
    public static final String KEY_FREEFORM = "FreeForm";

    @SerializedName("name")
    public String name;
    @SerializedName("options")
    public String[] options;
    @SerializedName("required")
    public boolean required;
    @SerializedName("type")
    public String type;

    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public String[] getOptions() {
        // Returns a new empty array when options is null, so callers can loop without a null
        // check; a non-null array is returned as is.
        return options != null ? options : new String[0];
    }

    @SuppressWarnings("unused")
    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}
