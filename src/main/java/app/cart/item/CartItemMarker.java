/*
 * Declares an empty class that has no fields or behavior.
 */
package app.cart.item;

public class CartItemMarker {
}
