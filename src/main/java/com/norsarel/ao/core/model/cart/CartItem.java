/*
 * Abstract base for cart entries that keeps the menu item, quantity, recipient name and special
 * instructions. Subclasses supply line lookup, pricing, validation and modifier removal. Copies
 * are made by writing the item to JSON with Gson and reading it back through CartItemDeserializer,
 * which is registered for the abstract type because Gson cannot instantiate that type by itself.
 */
package com.norsarel.ao.core.model.cart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.storage.json.CartItemDeserializer;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class CartItem implements Cloneable {
    /**
     * A random id is set only by the two-argument constructor; the no-argument constructor leaves
     * it null.
     */
    private UUID cartItemId;
    public NoloMenuItem menuItem;
    public String recipientName;
    public String specialInstructions;
    public int quantity;

    public abstract boolean contains(int lineItemNum);
    public abstract boolean containsAny(List<Integer> lineItemNums);
    public abstract CartModifier getCartModifier(List<Long> idPath);
    public abstract int getLineItemCount();
    public abstract Money getPrice(boolean multByQuantity);
    public abstract boolean isCombo();
    public abstract boolean meetsRequirements();
    public abstract boolean removeMatchingModifier(NoloLineItemModifier modifier);


    public CartItem() { }

    /**
     * Text fields start empty rather than null, so hasRecipientName and hasSpecialInstructions
     * report false until set.
     */
    public CartItem(NoloMenuItem mi, int qty) {
        cartItemId = UUID.randomUUID();
        menuItem = mi;
        quantity = qty;
        specialInstructions = "";
        recipientName = "";
    }

    public static CartItem fromJson(String jsonString) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CartItem.class, new CartItemDeserializer());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(jsonString, CartItem.class);
    }

    /**
     * The copy holds only what serialization and CartItemDeserializer carry across.
     */
    public CartItem createClone() {
        return fromJson(getJsonString());
    }

    public UUID getCartItemId() {
        return cartItemId;
    }

    public String getDisplayName() {
        return menuItem.getDisplayName();
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public NoloMenuItem getMenuItem() {
        return menuItem;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * A null price becomes 0.0.
     */
    public double getPriceAsDouble(boolean multQuantity) {
        Money totalPrice = this.getPrice(multQuantity);
        double price = 0.0;
        if (totalPrice != null) {
            price = totalPrice.getValue().doubleValue();
        }
        return price;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public boolean hasRecipientName() {
        return recipientName != null && !recipientName.isEmpty();
    }

    public boolean hasSpecialInstructions() {
        return specialInstructions != null && !specialInstructions.isEmpty();
    }

    /**
     * Returns the modifiers that were removed, in input order; modifiers that matched nothing are
     * left out.
     */
    public List<NoloLineItemModifier> removeMatchingModifiers(List<NoloLineItemModifier> modifiers) {
        List<NoloLineItemModifier> removedModifiers = new ArrayList<>();
        for (NoloLineItemModifier modifier : modifiers) {
            if (removeMatchingModifier(modifier)) {
                removedModifiers.add(modifier);
            }
        }
        return removedModifiers;
    }

    public void setQuantity(int qty) {
        quantity = qty;
    }

    public void setRecipientName(String name) {
        recipientName = name;
    }

    public void setSpecialInstructions(String instructions) {
        specialInstructions = instructions;
    }

}
