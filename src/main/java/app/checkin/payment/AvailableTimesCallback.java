/*
 * Handles the result of loading a site's available order times for a reorder. It picks a promise
 * time, checks whether checkout is blocked at that time, and then places the presenter's stored
 * order through its order coordinator. Every outcome is reported through presenter.listener, cast
 * to OrderFailureHandler, and nothing is reported when that listener is null. The presenter must
 * already hold siteResult, order and its butlers before the times arrive, because onSuccess reads
 * them all. A placement that goes ahead continues in QuickOrderCallback, which shares the same
 * ReorderTasker.
 */
package app.checkin.payment;

import app.di.AppUtilsKt;
import app.home.cards.Card.CompletionListener;
import app.orderhistory.card.OrderFailureHandler;
import app.orderhistory.card.OrderHistoryCard;
import app.orderhistory.card.OrderHistoryCardArgs.OrderSubmitListener;

import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTime;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class AvailableTimesCallback implements ILoadAvailableTimesTasker.OnTimesLoadedCallback {
    public final ReorderTasker presenter;

    public AvailableTimesCallback(ReorderTasker presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<NoloOrderTimeGroup> availableTimes) {
        // The loaded groups are stored on the presenter even when the list is empty, so later
        // reads see the latest load.
        presenter.availableTimes = availableTimes;
        // No time groups means no order time can be chosen, so the no-more-orders message is sent
        // and nothing is placed.
        if (availableTimes.isEmpty()) {
            if (presenter.listener != null) {
                Notification n = new Notification.Builder(R.string.Cart_BlockingCheckout_NoMoreOrders_Message).build();
                ((OrderFailureHandler) presenter.listener).handle(n);
            }
            return;
        }

        NoloOrderTime checkoutTime;
        // Mobile ordering type 1 takes the first time of the first group; any other type asks
        // findLastOrderTime across all groups, and that result may be null.
        if (presenter.settingsButler.getMobileOrderingType() == 1) {
            checkoutTime = availableTimes.get(0).getFirstTime();
        } else {
            checkoutTime = AppUtilsKt.findLastOrderTime(availableTimes);
        }

        // A missing time gets the same no-more-orders message as an empty list.
        if (checkoutTime == null) {
            if (presenter.listener != null) {
                Notification n = new Notification.Builder(R.string.Cart_BlockingCheckout_NoMoreOrders_Message).build();
                ((OrderFailureHandler) presenter.listener).handle(n);
            }
            return;
        }

        Calendar promiseTime = checkoutTime.getAsCalendar();
        // checkout blocking status, by its ordinal
        int blockingStatus = presenter.checkoutBlockingButler.isCheckoutBlocked(presenter.siteResult.getSite(), promiseTime.getTimeInMillis()).ordinal();
        // Ordinals 1 and 2 hand the order to the submit listener's blocked-checkout path, ordinal
        // 4 sends the emergency-close message, and every other ordinal falls through to placing
        // the order.
        switch (blockingStatus) {
            case 1:
            case 2:
                if (presenter.listener != null) {
                    OrderFailureHandler handler = (OrderFailureHandler) presenter.listener;
                    // For a blocked checkout no notification is built; the handler's order and
                    // completion listener are passed on to the submit listener instead.
                    OrderSubmitListener submitListener = handler.presenter.orderSubmitListener;
                    HistoricalOrder blockedOrder = handler.order;
                    CompletionListener completionListener = handler.callback;
                    ((OrderHistoryCard.SubmitHandler) submitListener).handleCheckoutBlocked(blockedOrder, completionListener);
                }
                return;
            case 4:
                Notification notif = new Notification.Builder(R.string.error_emergency_close).build();
                if (presenter.listener != null) {
                    ((OrderFailureHandler) presenter.listener).handle(notif);
                }
                return;
            default:
                break;
        }

        HistoricalOrder lastOrder = presenter.order;
        NoloSite currentSite = presenter.siteResult.getSite();
        if (presenter.settingsButler.getMobileOrderingType() == 1) {
            int offset = AppUtilsKt.adjustOffsetMinutes(currentSite.getTimeOffsetMinutes(), promiseTime.getTimeInMillis());
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.add(Calendar.MINUTE, offset);
        }

        BigDecimal orderTotal = new BigDecimal(0);
        // The running total adds each non-null unit price and is sent to analytics once per line
        // item; for prices 2.50, null and 1.00 the reported totals are 2.50, 2.50 and 3.50.
        for (NoloLineItem lineItem : lastOrder.getLineItems()) {
            if (lineItem.getUnitPrice() != null)
                orderTotal = orderTotal.add(lineItem.getUnitPrice());
            presenter.analyticsHelper.trackAddToCartForQuickOrder(orderTotal);
        }

        // The stored order is placed at the chosen promise time, and the outcome goes to a
        // QuickOrderCallback bound to the same presenter.
        presenter.orderCoordinator.placeOrder(presenter.order, promiseTime, new QuickOrderCallback(presenter));
    }

    @Override
    public void onFailure(Notification notification) {
        if (presenter.listener != null) {
            ((OrderFailureHandler) presenter.listener).handle(notification);
        }
    }
}
