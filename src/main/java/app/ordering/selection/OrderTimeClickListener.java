/*
 * Continue handler on the time selection screen. It gives the continue button state 2 and takes
 * the chosen time from the two spinners. It then stores that time's epoch milliseconds as the
 * order time and starts the order flow, whose TimeSelectionCallback resets the button.
 */
package app.ordering.selection;

import android.view.View;

import app.di.AppUtilsKt;

import com.norsarel.engage.api.nolo.model.times.NoloOrderTime;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

import java.util.Calendar;

public final class OrderTimeClickListener implements View.OnClickListener {

  public final TimeSelectionFragment fragment;

  public OrderTimeClickListener(TimeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    fragment.continueButton.setButtonRightState(2);

    // The date spinner position indexes timeGroups, and the time spinner position indexes that
    // group's times. Both spinners must list items in the same order as the data; otherwise the
    // lookup throws IndexOutOfBoundsException.
    final NoloOrderTimeGroup timeGroup = fragment.timeGroups.get(fragment.dateSpinner.getSelectedItemPosition());
    final NoloOrderTime selectedTime =
      timeGroup.getTimes().get(fragment.timeSpinner.getSelectedItemPosition());
    final long orderTimeEpoch = selectedTime.getAsCalendar().getTimeInMillis();
    final int offsetMinutes = AppUtilsKt.adjustOffsetMinutes(fragment.site.getTimeOffsetMinutes(), orderTimeEpoch);
    Calendar.getInstance().add(Calendar.MINUTE, offsetMinutes);

    fragment.getOrderSetupButler().setOrderTimes(orderTimeEpoch, null);

    fragment.timeSelectionHelper.startOrder(new TimeSelectionCallback(fragment));
  }
}
