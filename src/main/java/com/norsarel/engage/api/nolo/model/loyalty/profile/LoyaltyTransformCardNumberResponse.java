package com.norsarel.engage.api.nolo.model.loyalty.profile;

import c.h.c.d0.b;

/**
 * Holds only the transformed card number string; it is null when the key is absent.
 */
public class LoyaltyTransformCardNumberResponse {
    @b("transformedCardNumber")
    public String transformedCardNumber;

    public String getTransformedCardNumber() {
        return transformedCardNumber;
    }
}
