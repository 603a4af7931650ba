/*
 * Gson deserializer that chooses the concrete cart item class from the entry's own menuItem
 * object. It parses menuItem as a NoloMenuItem, and if that reports isCombo() it parses the whole
 * entry as CartComboItem; otherwise it parses it as CartALaCarteItem.
 */
package com.norsarel.ao.core.storage.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

import java.lang.reflect.Type;

public class CartItemDeserializer implements JsonDeserializer<CartItem> {

    @Override
    public CartItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh Gson has none of the application's registered adapters, so parsing into the
        // concrete classes never calls back into this deserializer.
        Gson gson = new Gson();

        JsonElement menuItemEntry = json.getAsJsonObject().get("menuItem");

        // The menu item decides whether the cart entry is a combo or an a la carte item
        if (gson.fromJson(menuItemEntry, NoloMenuItem.class).isCombo()) {
            return gson.fromJson(json, CartComboItem.class);
        }

        return gson.fromJson(json, CartALaCarteItem.class);
    }
}
