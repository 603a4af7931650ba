/*
 * Turns one order time group into a date-only label for the date list. It formats the calendar of
 * the group's first time with the fragment's shared time formatter.
 */
package app.ordering.selection;

import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

public final class DateLabelFormatter implements com.annimon.stream.function.Function {

  public final TimeSelectionFragment fragment;

  public DateLabelFormatter(TimeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object object) {
    // The raw Function takes Object, so passing anything other than a NoloOrderTimeGroup throws
    // ClassCastException here.
    final NoloOrderTimeGroup timeGroup = (NoloOrderTimeGroup)object;

    return fragment.timeFormatter.getFormattedDateOnly(timeGroup.getFirstTime().getAsCalendar(),
            false);
  }
}
