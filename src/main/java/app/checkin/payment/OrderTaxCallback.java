/*
 * Receives the result of the tax and total recalculation started by
 * CheckoutController.calculateTaxAndSubmit. A recalculated unplaced order is submitted again
 * through submitOrder, which can repeat the retry cycle. The already-placed, notify and failure
 * outcomes go to the listener only when it is non-null.
 */
package app.checkin.payment;

import app.checkout.contract.CheckoutSummary;

import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public class OrderTaxCallback implements ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback {

    public final CheckoutController controller;
    public final CheckoutSummary.SummaryCallback listener;
    public final NoloSite site;
    public final String instructions;

    public OrderTaxCallback(CheckoutController controller, CheckoutSummary.SummaryCallback listener, NoloSite site, String
            instructions) {
        this.controller = controller;
        this.listener = listener;
        this.site = site;
        this.instructions = instructions;
    }

    @Override
    public void onOrderAlreadyPlaced() {
        if (listener != null) {
            listener.onOrderAlreadyPlaced();
        }
    }

    @Override
    public void onSuccess(UnplacedOrder unplacedOrder) {
        // The stored string is passed in the couponCode slot; calculateTaxAndSubmit supplies the
        // coupon code in that position.
        controller.submitOrder(unplacedOrder, site, instructions, listener);
    }

    @Override
    public void onNotify(Notification notification, boolean includeContactIndicator) {
        if (listener != null) {
            listener.onNotify(notification, includeContactIndicator);
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
