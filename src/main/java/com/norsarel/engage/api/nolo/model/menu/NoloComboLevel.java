package com.norsarel.engage.api.nolo.model.menu;

import c.h.c.d0.b;

import java.math.BigDecimal;

public class NoloComboLevel {
    @b("ComboLevelId")
    public int comboLevelId;
    @b("Price")
    public BigDecimal price;

    public int getComboLevelId() {
        return comboLevelId;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
