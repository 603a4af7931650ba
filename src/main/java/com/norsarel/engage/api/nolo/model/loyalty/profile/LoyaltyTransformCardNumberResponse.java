/*
 * Gson target whose single field carries a card number returned in transformed form.
 */
package com.norsarel.engage.api.nolo.model.loyalty.profile;

import com.google.gson.annotations.SerializedName;

public class LoyaltyTransformCardNumberResponse {
    @SerializedName("transformedCardNumber")
    public String transformedCardNumber;

    public String getTransformedCardNumber() {
        return transformedCardNumber;
    }
}
