/*
 * Finishes checkout when the server says the cart's order was already placed. It fetches that
 * order, and if its status counts as placed, it records the order as pending and clears the cart
 * state. The order butler's waiting-for-response flag is cleared on every path, success or
 * failure. Results go back to the CheckoutCallback that was given to
 * CheckoutPresenter.submitOrder.
 */
package app.checkin.payment;

import app.cart.promo.CartPromoMarker;
import app.checkout.contract.CheckoutFlow.CheckoutCallback;

import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public class OrderFetchCallback implements IGetOrderTasker.GetOrderCallback {
    public final CheckoutPresenter presenter;
    public final CheckoutCallback callback;

    public OrderFetchCallback(CheckoutPresenter presenter, CheckoutCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NoloOrder order, NoloFinancialSummary summary) {
        int status = order.getStatus();
        // Only statuses 3 and 6 count as placed; any other status is reported as a failure, and
        // only the waiting flag is cleared.
        boolean isOrderFailed = status != 3 && status != 6;

        if (isOrderFailed) {
            CheckoutPresenter.clearWaitingState(presenter);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        presenter.analyticsHelper.trackEcommercePurchase(order, summary, false);
        presenter.orderButler.setCurrentOrderDetails(presenter.cartButler.getTableId());
        CheckoutPresenter.clearWaitingState(presenter);

        NoloSite site = presenter.cartButler.getCartSite();
        NoloSite cartSite = presenter.cartButler.getCartSite();

        //for 3rd party delivery, we just use the drop-off timestamp as the pending order's promise time
        long promiseTime = presenter.cartButler.isThirdPartyDelivery() ?
                presenter.orderButler.getDeliveryDropOffTime().getTimeInMillis() : order.getPromiseDateTime().getTimeInMillis();

        // The pending order is built before deleteCart below, because it reads the cart site and
        // the delivery location from the cart butler.
        PendingOrder pendingOrder = new PendingOrder(order, summary, cartSite, System.currentTimeMillis(), promiseTime, false,
                presenter.paymentButler.getPaymentMethodLabel(), presenter.cartButler.getDeliveryLocation());

        // After the pending order is stored, the unplaced order, the delivery quotes and the cart
        // are cleared, and a CartPromoMarker is posted on the bus.
        presenter.orderButler.addPendingOrder(pendingOrder);
        presenter.orderButler.clearUnplacedOrder();
        presenter.orderButler.clearDeliveryQuotes();
        presenter.cartButler.deleteCart();
        presenter.bus.post(new CartPromoMarker());
        presenter.feedbackTasker.setOrderAndSiteForFeedback(order, site);

        // Success on this path is reported as onOrderAlreadyPlaced, not onSuccess.
        if (callback != null) {
            callback.onOrderAlreadyPlaced();
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
        CheckoutPresenter.clearWaitingState(presenter);
    }

}
