/*
 * Declares read access to a checkout's payment, available time groups and order. It also declares
 * submitting a historical order, whose outcome arrives as a single notification through
 * StateCallback.
 */
package app.checkout.contract;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

import java.util.List;

public interface CheckoutState {
    NoloPayment getPayment();

    List<NoloOrderTimeGroup> getAvailableTimes();

    HistoricalOrder getOrder();

    void submitOrder(HistoricalOrder order, StateCallback callback);

    interface StateCallback {
        /** Reports the outcome; a null notification means there is nothing to show. */
        void handle(Notification notification);
    }
}
