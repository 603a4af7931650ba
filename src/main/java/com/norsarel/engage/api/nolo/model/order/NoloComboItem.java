/*
 * Holds a combo promotion as a promo id, an optional price and the line-item mappers that make it
 * up. Gson can read the mapper list under either of two JSON names. Constructors copy the given
 * list, and the accessors treat a null list as empty.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NoloComboItem {
    @SerializedName("PromoId") public int promoId;
    /**
     * Gson writes WebSalesGroupLineItems and also accepts WebSalesGroupItems when reading.
     */
    @SerializedName(value = "WebSalesGroupLineItems", alternate = "WebSalesGroupItems") public List<NoloComboLineItemMapper> lineItemMappers;
    @SerializedName("Price") public BigDecimal price;

    public NoloComboItem(int promoId, List<NoloComboLineItemMapper> lineItems) {
        this.promoId = promoId;
        this.lineItemMappers = new ArrayList<>(lineItems);
    }

    public NoloComboItem(int promoId, BigDecimal price, List<NoloComboLineItemMapper> lineItems) {
        this.promoId = promoId;
        this.price = price;
        this.lineItemMappers = new ArrayList<>(lineItems);
    }

    /**
     * Nested scan over mappers and the given numbers: mappers numbered 2 and 5 with input [5]
     * return true, and an empty input or no mappers return false.
     */
    public boolean containsAny(List<Integer> lineItemNumbers) {
        for (NoloComboLineItemMapper mapper : getLineItemMappers()) {
            int lineItemNumber = mapper.getLineItemNumber();
            for (Integer number : lineItemNumbers) {
                if (lineItemNumber == number) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<NoloComboLineItemMapper> getLineItemMappers() {
        return lineItemMappers != null ? lineItemMappers : new ArrayList<>();
    }

    public String getName() {
        // The combo's name is its first mapper's menu item name, or an empty string when there are
        // no mappers.
        return (lineItemMappers != null && !lineItemMappers.isEmpty()) ? lineItemMappers.get(0).getMenuItemName() : "";
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getPromoId() {
        return promoId;
    }

    public boolean hasLineItemMappers() {
        return lineItemMappers != null && !lineItemMappers.isEmpty();
    }
}
