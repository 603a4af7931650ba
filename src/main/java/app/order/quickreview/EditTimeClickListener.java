/*
 * Handles the confirm tap on the quick review screen. It turns loading on, then either confirms
 * checkout directly or first places the order again with the time chosen in the spinners.
 */
package app.order.quickreview;

import android.view.View;

import com.norsarel.ao.core.model.order.UnplacedOrder;

import java.util.Calendar;

public final class EditTimeClickListener implements View.OnClickListener {
    public final QuickOrderReviewFragment fragment;

    public EditTimeClickListener(QuickOrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Loading is turned on before either path. HideLoadingAction and
        // HideLoadingOnDismissAction set it back to false.
        fragment.setLoading(true);

        if (fragment.timeSelectionHidden) {
            fragment.submitOrderCoordinator.confirmCheckout(
                    fragment.site,
                    fragment.payment,
                    fragment.submitCallback);
        } else {
            // The date spinner position indexes deliveryGroups and the time spinner position
            // indexes that group's times. For example, date 1 and time 3 select the fourth time of
            // the second group.
            Calendar selectedTime =
                    fragment.timeSelector.deliveryGroups
                            .get(fragment.dateSpinner.getSelectedItemPosition()).getTimes()
                            .get(fragment.timeSpinner.getSelectedItemPosition()).getAsCalendar();
            UnplacedOrder unplacedOrder = fragment.orderButler.getUnplacedOrder();
            // The order is placed again if there is no unplaced order, if it has no promise time,
            // or if the millis differ. Only an exact millisecond match goes straight to checkout.
            if (unplacedOrder == null
                    || unplacedOrder.getPromiseDateTime() == null
                    || selectedTime.getTimeInMillis()
                    != unplacedOrder.getPromiseDateTime().getTimeInMillis()) {
                fragment.orderCoordinator.placeOrder(fragment.quickOrderCoordinator.getOrder(),
                        selectedTime,
                        new QuickOrderReviewCallback(fragment));
            } else {
                fragment.submitOrderCoordinator.confirmCheckout(
                        fragment.site,
                        fragment.payment,
                        fragment.submitCallback);
            }
        }
    }
}
