package com.norsarel.engage.api.nolo.model.menu;

import c.h.c.d0.b;

public class NoloDefaultOption {
    @b("DefaultQuantity")
    private int defaultQuantity;
    @b("DefaultReason")
    private int defaultReason;
    @b("ModifierGroupId")
    public int modifierGroupId;
    @b("ModifierId")
    public int modifierId;

    /**
     * A missing quantity or reason key reads as 0.
     */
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
