/*
 * Card content for the cart summary; it holds only the callback the view holder calls to clear the
 * cart.
 */
package app.cart.summary;

import app.home.cards.CardContent;

public class CartSummaryState extends CardContent {

    public ClearCartCallback callback;

    public CartSummaryState(ClearCartCallback callback) {
        this.callback = callback;
    }

    public interface ClearCartCallback {
        void onClear();
    }

}
