/*
 * Declares the two ways into checkout, from the current cart or from a past order at a promise
 * time, and the four outcomes a CheckoutCallback can receive.
 */
package app.checkout.contract;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.Calendar;

public interface CheckoutFlow {
    void startCheckout(CheckoutCallback callback);

    void placeOrder(HistoricalOrder order, Calendar promiseTime, CheckoutCallback callback);

    interface CheckoutCallback {
        void onSuccess();

        void onFailure();

        void onNotify(Notification notification, boolean actionable);

        void onOrderAlreadyPlaced();
    }
}
