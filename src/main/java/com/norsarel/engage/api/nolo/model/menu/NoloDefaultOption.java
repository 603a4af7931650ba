/*
 * Gson target for a default modifier choice: which modifier in which modifier group, with a
 * default quantity and a reason code; every field is an int that reads as 0 when absent.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

public class NoloDefaultOption {
    @SerializedName("DefaultQuantity")
    private int defaultQuantity;
    @SerializedName("DefaultReason")
    private int defaultReason;
    @SerializedName("ModifierGroupId")
    public int modifierGroupId;
    @SerializedName("ModifierId")
    public int modifierId;

    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    public int getDefaultReason() {
        return defaultReason;
    }

    public int getModifierGroupId() {
        return modifierGroupId;
    }

    public int getModifierId() {
        return modifierId;
    }
}
