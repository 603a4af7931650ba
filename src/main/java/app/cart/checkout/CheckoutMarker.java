package app.cart.checkout;

/**
 * Has no members; only the type itself carries meaning.
 */
public class CheckoutMarker {

    //empty marker class

}
