/*
 * Checks one cart item against the owning task's menu and order mode and returns its validation
 * status; the task's stream passes each cart item through apply in turn. An item missing from the
 * menu or not offered in the order mode fails at once. Otherwise the butler builds a fresh item
 * and the task's compare methods copy the incoming choices onto it, adding to the task's shared
 * messages list as they go.
 */
package app.cart;

import com.annimon.stream.IntStream;
import com.annimon.stream.function.Function;

import app.cart.build.ItemBuildException;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartItemValidationStatus;

/** Validates a {@link CartItem} against the given menu. */
public final class CartItemValidator implements Function<CartItem, CartItemValidationStatus> {

  public final CartItemsValidation.ValidateCartTask owner;

  public CartItemValidator(CartItemsValidation.ValidateCartTask owner) {
    this.owner = owner;
  }

  @Override
  public CartItemValidationStatus apply(CartItem cartItem) {
    final boolean comparedCleanly;
    CartItemValidationStatus result;

    final int menuItemId = cartItem.getMenuItem().getId();

    // A menu item that is no longer on the menu fails without anything being built.
    if (owner.menu.getMenuItem(menuItemId) == null) {
      result = new CartItemValidationStatus(cartItem, false);
    } else {
      // Scans the menu item's supported obmeVo values for the task's order mode and stops at the
      // first match; an empty array leaves the flag false.
      final IntStream obmeVo = IntStream.of(owner.menu.getMenuItem(menuItemId).getSupportedObmeVo());
      boolean isOrderModeSupported = false;
      while (obmeVo.iterator().hasNext()) {
        if (obmeVo.iterator().nextInt() == owner.orderMode) {
          isOrderModeSupported = true;
          break;
        }
      }
      if (!isOrderModeSupported) {
        result = new CartItemValidationStatus(cartItem, false);
      } else {
        try {
          // The fresh item starts from the menu's current defaults, and the combo or a-la-carte
          // comparison then copies the user's still-valid selections onto it.
          CartItem validatedItem = owner.butler.createCartItem(menuItemId, owner.orderMode);
          if (cartItem.isCombo()) {
            comparedCleanly = owner.compareCombo((CartComboItem) validatedItem, (CartComboItem) cartItem);
          } else {
            comparedCleanly = owner.compareALaCarte((CartALaCarteItem) validatedItem, (CartALaCarteItem) cartItem);
          }
          // Quantity, special instructions and recipient name are copied after the comparison, so
          // the rebuilt item keeps the user's details that the menu does not define.
          validatedItem.setQuantity(cartItem.getQuantity());
          validatedItem.setSpecialInstructions(cartItem.getSpecialInstructions());
          validatedItem.setRecipientName(cartItem.getRecipientName());
          // Success needs both a clean comparison and the rebuilt item meeting its own
          // requirements; the status keeps both the rebuilt and the original item.
          result = new CartItemValidationStatus(validatedItem, cartItem, comparedCleanly && validatedItem.meetsRequirements());
        } catch (ItemBuildException e) {
          // A build failure leaves no rebuilt item and counts as success only when its error code
          // equals 8.
          result = new CartItemValidationStatus(null, cartItem, e.errorCode == 8);
        }
      }
    }
    return result;
  }

}
