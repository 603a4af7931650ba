/*
 * Holds the result of validating a cart item: the original item, the validated item and a success
 * flag. The two-argument form stores its item as the original and leaves the validated one null;
 * the three-argument form takes the validated item first.
 */
package com.norsarel.ao.core.model.cart;

public class CartItemValidationStatus {

    private CartItem originalCartItem;
    private CartItem validatedCartItem;
    private boolean success;

    public CartItemValidationStatus(CartItem cartItem, boolean success) {
        this(null, cartItem, success);
    }
    public CartItemValidationStatus(CartItem validatedCartItem, CartItem originalCartItem, boolean success) {
        this.validatedCartItem = validatedCartItem;
        this.originalCartItem = originalCartItem;
        this.success = success;
    }

    public CartItem getOriginalCartItem() {
        return this.originalCartItem;
    }

    public CartItem getValidatedCartItem() {
        return this.validatedCartItem;
    }

    public boolean isSuccess() {
        return this.success;
    }

}
