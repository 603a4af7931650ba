/*
 * Hands a cart item to an edit screen as the JSON string from the item's own getJsonString, stored
 * under edit_item_from_cart.
 */
package app.navigation.args;

import com.norsarel.ao.core.model.cart.CartItem;

import app.navigation.args.base.BaseArgs;

public class EditCartItemArgs extends BaseArgs {

    public EditCartItemArgs(CartItem cartItem) {
        super();
        String cartItemJsonString = cartItem.getJsonString();
        bundle.putString("edit_item_from_cart", cartItemJsonString);
    }
}
