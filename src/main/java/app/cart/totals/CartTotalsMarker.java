package app.cart.totals;

/**
 * Has no members; only the type itself carries meaning.
 */
public class CartTotalsMarker {

    // empty marker class
}
