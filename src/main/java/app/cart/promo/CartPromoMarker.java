package app.cart.promo;

/**
 * Has no members; only the type itself carries meaning.
 */
public class CartPromoMarker {

    //empty marker class

}
