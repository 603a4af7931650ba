/*
 * Used when a checkout submission can be retried and the ordering type is not 1. It receives the
 * loaded order-time groups and checks whether checkout is still allowed at the last available
 * time. If it is, tax is recalculated and the order is resubmitted through CheckoutController. If
 * not, or if loading the times fails, the listener gets a notification whose dismissal calls the
 * listener's onFailure.
 */
package app.checkin.payment;

import app.di.AppUtilsKt;
import app.checkout.contract.CheckoutSummary;

import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.model.menu.CheckoutBlockReason;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTime;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import java.util.List;

public class AvailableTimesCallback2 implements ILoadAvailableTimesTasker.OnTimesLoadedCallback {
    public final CheckoutController controller;
    public final CheckoutSummary.SummaryCallback listener;

    public final NoloOrder order;
    public final NoloSite site;
    public final String instructions;

    public AvailableTimesCallback2(CheckoutController controller, CheckoutSummary.SummaryCallback listener, NoloOrder order, NoloSite site, String instructions) {
        this.controller = controller;
        this.listener = listener;
        this.order = order;
        this.site = site;
        this.instructions = instructions;
    }

    @Override
    public void onSuccess(List<NoloOrderTimeGroup> timeGroups) {
        // The last order time across all groups is taken as the slot that checkout must still fit
        // into.
        NoloOrderTime finalTimeSlot = AppUtilsKt.findLastOrderTime(timeGroups);
        // -1 is what the blocking check receives when no last slot is found, for example when the
        // groups are empty.
        long timeMillis = -1;
        if (finalTimeSlot != null) {
            timeMillis = finalTimeSlot.getAsMillis();
        }
        // The blocking check uses the cart's current site, not the site held in this callback.
        CheckoutBlockReason reason = controller.checkoutBlockingButler.isCheckoutBlocked
                (controller.cartButler.getCartSite(), timeMillis);
        if (reason == CheckoutBlockReason.NONE) {
            // The stored string is passed in the couponCode slot; CheckoutController builds this
            // callback with the coupon code in that position.
            CheckoutController.calculateTaxAndSubmit(controller, order, site, instructions, listener);
        } else {
            listener.onNotify(controller.buildErrorNotification(
                    R.string.Error_CTT_CheckInTimeUnavailable, listener
            ), false);
        }

    }

    @Override
    public void onFailure(Notification notification) {
        // The incoming notification is copied so that only its dismiss action is replaced.
        Notification.Builder builder = Notification.buildFromNotification(notification);
        builder.actionOnDismiss = listener::onFailure;
        listener.onNotify(builder.build(), false);
    }
}
