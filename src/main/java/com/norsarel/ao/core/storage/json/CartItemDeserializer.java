package com.norsarel.ao.core.storage.json;

import c.h.c.Gson;
import c.h.c.e0.s_2;
import c.h.c.o_2;
import c.h.c.p_2;
import c.h.c.q_2;
import c.h.c.t_2;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

import java.lang.reflect.Type;

/**
 * Picks the concrete cart item class from the nested "menuItem" object, so stored JSON holding
 * either kind can be read back as a CartItem.
 */
public class CartItemDeserializer implements p_2<CartItem> {

    @Override
    public CartItem deserialize(q_2 json, Type typeOfT, o_2 context) {
        Gson gson = new Gson();

        // Looks up the "menuItem" member of the JSON object; a missing member leaves the entry
        // null.
        s_2.e menuItemEntry = json.e().a.c("menuItem");

        // The menu item decides whether the cart entry is a combo or an a la carte item
        if (gson.b((t_2) (menuItemEntry != null ? menuItemEntry.k : null), NoloMenuItem.class).isCombo()) {
            // Combo items are parsed as CartComboItem, anything else falls through to
            // CartALaCarteItem.
            return gson.b(json, CartComboItem.class);
        }

        return gson.b(json, CartALaCarteItem.class);
    }
}
