/*
 * One-field Gson model that points to a modifier group by its id, in the form NoloModifier lists
 * for its nested groups.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

public class NoloModifierModifierGroup {

    @SerializedName("ModifierGroupId")
    public int modifierGroupId;

    public int getModifierGroupId() {
        return modifierGroupId;
    }
}
