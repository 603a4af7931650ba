/*
 * Declares checking a guest by email; success carries a card number.
 */
package app.checkout.contract;

public interface GuestCheckout {
    void checkGuest(String email, GuestCallback callback);

    interface GuestCallback {
        void onSuccess(String cardNumber);

        void onFailure();
    }
}
