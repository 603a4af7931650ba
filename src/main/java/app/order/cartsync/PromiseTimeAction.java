/*
 * When the notification action fires, stores the order's promise time in the cart and then
 * finishes the tax and total calculation with the stored results and callback.
 */
package app.order.cartsync;

import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.order.impl.CalculateTaxAndTotalTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;

import java.util.Calendar;

public final class PromiseTimeAction implements Notification.OnActionListener {
    public final CalculateTaxAndTotalTasker tasker;
    public final NoloOrderResults orderResults;
    public final ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback callback;

    public PromiseTimeAction(CalculateTaxAndTotalTasker tasker, NoloOrderResults orderResults, ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback callback) {
        this.tasker = tasker;
        this.orderResults = orderResults;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        Calendar promiseDateTime = orderResults.getOrder().getPromiseDateTime();
        // The promise time from the returned order's Calendar is saved as epoch milliseconds
        // before handleSuccess runs, so the cart already holds it when success is reported.
        tasker.cartButler.setCartPromiseTime(promiseDateTime.getTimeInMillis());
        tasker.handleSuccess(orderResults, callback);
    }
}
