package app.cart.alert;

/**
 * Has no members; only the type itself carries meaning.
 */
public class NotificationMarker {
    //empty marker class
}
