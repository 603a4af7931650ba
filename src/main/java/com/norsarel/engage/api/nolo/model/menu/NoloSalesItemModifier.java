/*
 * Gson model of the price, calories and weight a modifier carries within one modifier group,
 * looked up by NoloModifier through modifierGroupId.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class NoloSalesItemModifier {

    /**
     * Remains -1 when the JSON has no CaloricValue.
     */
    @SerializedName("CaloricValue")
    private int caloricValue = -1;

    @SerializedName("ModifierGroupId")
    public int modifierGroupId;

    @SerializedName("Price")
    public BigDecimal price;

    /**
     * Defaults to 0 when absent, which differs from the 1 that NoloModifier.getWeight returns when
     * no entry matches.
     */
    @SerializedName("Weight")
    private int weight;

    public int getCaloricValue() {
        return caloricValue;
    }

    public int getModifierGroupId() {
        return modifierGroupId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getWeight() {
        return weight;
    }
}
