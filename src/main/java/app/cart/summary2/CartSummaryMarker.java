package app.cart.summary2;

/**
 * Has no members; only the type itself carries meaning.
 */
public class CartSummaryMarker {

    //empty marker class
}
