/*
 * Declares loading the order history. The callback receives the list of historical orders, or a
 * notification on failure.
 */
package app.checkout.contract;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.List;

public interface OrderListLoader {
    void loadOrders(OrderListCallback callback);

    interface OrderListCallback {
        void onSuccess(List<HistoricalOrder> orders);

        void onFailure(Notification notification);
    }
}
