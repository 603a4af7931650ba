package ui.deliverytime;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.addresspicker.StringListAdapter;
import app.addresspicker.TimeSlotAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTime;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class DeliveryTimeSelector {
  public AdapterView.OnItemSelectedListener dayListener =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
            AdapterView<?> parent, View view, int position, long id) {
          DeliveryTimeSelector.this.showTimes(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      };
  public List<NoloOrderTimeGroup> deliveryGroups = null;
  @Inject
  public ICartButler cartButler;
  @Inject
  public IStringsManager stringsManager;
  @Inject
  public ITimeFormatter timeFormatter;
  public Activity activity;
  public Spinner dateSpinner;
  public Spinner timeSpinner;

  public DeliveryTimeSelector(Activity activity, Spinner dateSpinner, Spinner timeSpinner) {
    this.activity = activity;
    this.dateSpinner = dateSpinner;
    this.timeSpinner = timeSpinner;
    DaggerEngageComponent injector =
        (DaggerEngageComponent) EngageDaggerManager.getInjector();
    this.cartButler = injector.provideCartButlerProvider.get();
    this.stringsManager = injector.provideStringsManagerProvider.get();
    this.timeFormatter = injector.provideTimeFormatterProvider.get();
  }

  private static boolean isEarlierDay(Calendar a, Calendar b) {
    if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
      return a.get(Calendar.YEAR) < b.get(Calendar.YEAR);
    }
    return a.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR);
  }

  // Drops groups of earlier days, then trims past slots from the first group of the given day
  // of month.
  public void filterPastTimes(Calendar calendar) {
    // Compares year and day of year. Groups are assumed to be in date order.
    while (this.deliveryGroups.size() > 0
        && isEarlierDay(this.deliveryGroups.get(0).getDate(), calendar)) {
      this.deliveryGroups.remove(0);
    }
    // Only the first group on the same day of month is trimmed, comparing full slot times.
    for (NoloOrderTimeGroup next : this.deliveryGroups) {
      if (next.getDate().get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
        List<NoloOrderTime> times = next.getTimes();
        // Removal stops at the first slot that is not earlier. Later slots are left
        // unchecked even if they are earlier.
        while (times.size() > 0
            && calendar.getTimeInMillis() > times.get(0).getAsCalendar().getTimeInMillis()) {
          times.remove(0);
        }
        break;
      }
    }
    // If every group was removed, showDates gets an empty list and empties both spinners.
    showDates(this.deliveryGroups);
  }

  public void showDates(List<NoloOrderTimeGroup> list) {
    // Null input leaves the stored groups and both spinners as they were; an empty list empties
    // them.
    if (this.activity != null && list != null) {
      this.deliveryGroups = list;
      ArrayList<String> dateLabels = new ArrayList<>();
      for (NoloOrderTimeGroup next : list) {
        Calendar calendar = (Calendar) next.getDate().clone();
        // Only the day of month is compared, so a group a month away on the same day number is
        // also labeled Today.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == next.getDate().get(Calendar.DAY_OF_MONTH)) {
          dateLabels.add(this.stringsManager.get(R.string.TimeFormatter_Today));
        } else {
          dateLabels.add(
              this.timeFormatter.getFormattedDateOnly(calendar, true));
        }
      }
      StringListAdapter stringListAdapter = new StringListAdapter(dateLabels, true);
      this.dateSpinner.setAdapter(stringListAdapter);
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(this.cartButler.getCartPromiseTimeMillis());
      int i = 0;
      // Selects the date whose label matches the cart promise time's formatted date. If none
      // matches, the spinner keeps its default position.
      while (true) {
        if (i >= dateLabels.size()) {
          break;
        } else if (this.timeFormatter
            .getFormattedDateOnly(instance, true)
            .equals(dateLabels.get(i))) {
          this.dateSpinner.setSelection(i);
          break;
        } else {
          i++;
        }
      }
      // The listener is attached after the selection is set, and showTimes is called directly so
      // the times follow the chosen date.
      this.dateSpinner.setOnItemSelectedListener(this.dayListener);
      showTimes(this.dateSpinner.getSelectedItemPosition());
      this.dateSpinner.setVisibility(View.VISIBLE);
    }
  }

  public final void showTimes(int i) {
    List<NoloOrderTimeGroup> list = this.deliveryGroups;
    if (list != null) {
      // No selected date (an empty date list) gives no times; any other index must be valid for
      // the stored groups, or it throws.
      List<NoloOrderTime> times =
          i == AdapterView.INVALID_POSITION ? new ArrayList<>() : list.get(i).getTimes();
      ArrayList<Calendar> calendars = new ArrayList<>();
      ArrayList<String> timeLabels = new ArrayList<>();
      for (NoloOrderTime next : times) {
        Calendar calendar = (Calendar) next.getAsCalendar().clone();
        calendars.add(calendar);
        timeLabels.add(this.timeFormatter.getFormattedTimeOnly(calendar));
      }
      this.timeSpinner.setAdapter(new TimeSlotAdapter(calendars, timeLabels, true));
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(this.cartButler.getCartPromiseTimeMillis());
      int i2 = 0;
      while (i2 < calendars.size()) {
        // Calendar.equals also compares time zone and calendar settings, not only the instant. If
        // no slot matches, the first slot is selected.
        if (instance.equals(calendars.get(i2))) {
          this.timeSpinner.setSelection(i2, true);
          this.timeSpinner.setVisibility(View.VISIBLE);
          return;
        }
        i2++;
      }
      this.timeSpinner.setSelection(0);
      this.timeSpinner.setVisibility(View.VISIBLE);
    }
  }
}
