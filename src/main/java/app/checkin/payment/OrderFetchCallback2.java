/*
 * Handles the server's copy of an order that is refetched when a submit response asks for a
 * refresh. An order with status 3 or 6 is finished through CheckoutController.finishOrder. Any
 * other status, or a failed fetch, shows the order-failed error, and dismissing it calls the
 * listener's onFailure. The listener is used without a null check, so it must be non-null.
 */
package app.checkin.payment;

import app.checkout.contract.CheckoutSummary;

import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

public class OrderFetchCallback2 implements IGetOrderTasker.GetOrderCallback {
    public final CheckoutController controller;
    public final NoloSite site;
    public final CheckoutSummary.SummaryCallback listener;

    public OrderFetchCallback2(CheckoutController controller, NoloSite site, CheckoutSummary.SummaryCallback listener) {
        this.controller = controller;
        this.site = site;
        this.listener = listener;
    }

    @Override
    public void onSuccess(NoloOrder order, NoloFinancialSummary financialSummary) {
        int status = order.getStatus();
        // Only these two status values are treated as a placed order; any other status shows the
        // failure error.
        if (status == 3 || status == 6) {
            CheckoutController.finishOrder(controller, order, financialSummary, site, listener);
        } else {
            listener.onNotify(controller.buildErrorNotification(R.string.error_order_failed,
                    listener), false);
        }
    }

    @Override
    public void onFailure() {
        listener.onNotify(controller.buildErrorNotification(R.string.error_order_failed,
                listener), false);
    }
}
