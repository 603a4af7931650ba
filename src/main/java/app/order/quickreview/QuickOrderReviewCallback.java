/*
 * Relays checkout-flow results to a QuickOrderReviewFragment by reading and writing its public
 * fields. Notifications are shown as option pop-ups or unchanged, and failure switches loading
 * off. An already-placed order goes to the fragment's shared dismissal handler. Success hands the
 * fragment's site, payment and submitCallback to its submit coordinator, so that step's results
 * arrive on submitCallback.
 */
package app.order.quickreview;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.Calendar;

import app.checkout.contract.CheckoutFlow;

public class QuickOrderReviewCallback implements CheckoutFlow.CheckoutCallback {

    public final QuickOrderReviewFragment fragment;

    public QuickOrderReviewCallback(QuickOrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(Notification notification, boolean refreshTT) {

        if (refreshTT) {
            // When refreshTT is set, past times are filtered from the unplaced order's promise
            // time, since the time selector exists only when selection is shown. The early return
            // keeps the message matching below from running.
            Calendar selectedTime = fragment.orderButler.getUnplacedOrder().getPromiseDateTime();
            if (!fragment.timeSelectionHidden) {
                fragment.timeSelector.filterPastTimes(selectedTime);
            }

            Notification.Builder builder = Notification.buildFromNotification(notification);
            builder.displayType = Notification.DisplayType.OPTION_POP_UP;
            builder.actionOnDismiss = new HideLoadingAction(this);
            fragment.showNotification(builder.build(), false, null, false);
            return;
        }

        String bodyText = notification.bodyText;
        // bodyText must be non-null, since equals is called on it. Only an exact match with the
        // localized loyalty error text gets confirm and cancel actions; any other message is shown
        // unchanged and loading is switched off at once.
        if (bodyText.equals(fragment.stringsManager.get(R.string.Error_CTTLoyalty_Error_Message))) {
            Notification.Builder builder = Notification.buildFromNotification(notification);
            builder.displayType = Notification.DisplayType.OPTION_POP_UP;
            builder.actionOnConfirm = new SubmitOrderAction(this);
            builder.actionOnCancel = new HideLoadingOnDismissAction(this);
            fragment.showNotification(builder.build(), false, null, false);
        } else {
            fragment.showNotification(notification, false, null, false);
            fragment.setLoading(false);
        }
    }

    @Override
    public void onOrderAlreadyPlaced() {
        Notification.Builder builder = new Notification.Builder(R.string.error_order_already_placed);
        QuickOrderReviewFragment reviewFragment = fragment;
        builder.actionOnDismiss = () -> QuickOrderReviewFragment.onOrderAlreadyPlacedDismissed(reviewFragment);

        fragment.showNotification(builder.build(), false, null, false);
    }

    @Override
    public void onFailure() {
        fragment.setLoading(false);
    }

    @Override
    public void onSuccess() {
        fragment.submitOrderCoordinator.confirmCheckout(fragment.site, fragment.payment, fragment.submitCallback);
    }
}
