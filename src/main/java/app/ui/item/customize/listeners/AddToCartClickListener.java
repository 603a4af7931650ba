/*
 * Handles the add-to-order button of the item customization page. It checks the two footer fields
 * and copies their text onto the fragment's cart item. It then either swaps the item being edited
 * in the cart or adds the new item. Finally it navigates to the item-added target with a flag
 * telling whether an edit took place. Nothing happens when the check fails or the cart item is
 * null.
 */
package app.ui.item.customize.listeners;

import android.view.View;

import app.favorites.Haptics;
import app.navigation.NavEvent;
import app.navigation.args.OpenCartDrawerArgs;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

public final class AddToCartClickListener implements View.OnClickListener {
    public final ItemCustomizationFragment fragment;

    public AddToCartClickListener(ItemCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ItemCustomizationFragment fragment = this.fragment;
        FloatingEditText fetInstruction = fragment.specialInstructionsField;
        FloatingEditText fetRecipient = fragment.recipientNameField;
        // Continues only when both validate() calls return false; because && short-circuits, the
        // instruction field is validated only after the recipient field returned false.
        if (!fetRecipient.validate() && !fetInstruction.validate()) {
            CartItem cartItem = fragment.cartItem;
            if (cartItem != null) {

                //Add the special instruction and recipient to the cart item
                cartItem.setSpecialInstructions(fetInstruction.getText());
                cartItem.setRecipientName(fetRecipient.getText());

                boolean isEditMode;
                CartItem editingCartItem = fragment.editingCartItem;
                // A non-null editingCartItem means an existing cart line is being edited, so it is
                // replaced in place without vibration or analytics.
                if (editingCartItem != null) {
                    fragment.cartButler.replaceItemInCart(editingCartItem, cartItem);
                    isEditMode = true;
                } else {
                    Haptics.vibrate(fragment.context);
                    CartItem cartItemToAdd = cartItem;
                    fragment.cartButler.addItemToCart(cartItemToAdd, true);
                    fragment.analyticsTracker.trackEvent(fragment.getString(R.string.analytics_category_engage), fragment.getString(R.string.analytics_action_add_to_cart), fragment.getString(R.string.analytics_label_add_to_cart_customized));
                    isEditMode = false;
                }
                // Both branches use the same target; OpenCartDrawerArgs carries only whether this
                // was an edit.
                NavEvent navigationTarget = NavEvent.ITEM_ADDED_TO_ORDER;
                boolean isEditMode2 = isEditMode;
                fragment.navigateToTargetFromInitiator(navigationTarget, new OpenCartDrawerArgs(isEditMode2), true);
            }
        }

    }

}
