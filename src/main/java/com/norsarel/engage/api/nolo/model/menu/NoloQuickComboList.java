/*
 * Gson wrapper for the "ComboList" key; getCombos returns a new empty list when the key is missing
 * or null.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoloQuickComboList {

    @SerializedName("ComboList")
    public List<NoloQuickCombo> comboList;

    public List<NoloQuickCombo> getCombos() {
        return comboList == null ? new ArrayList<>() : comboList;
    }
}
