/*
 * Rebuilds TimeSelectionFragment's time spinner whenever a date is chosen, and tries to keep the
 * time of day chosen before. It reads the fragment's timeGroups, timeFormatter, spinners and
 * continue button directly. On a first selection, or when it falls back to the last slot, it also
 * ends the fragment's loading state.
 */
package app.ordering.selection;

import android.view.View;
import android.widget.AdapterView;

import com.norsarel.engage.api.nolo.model.times.NoloOrderTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.addresspicker.TimeSlotAdapter;

public class TimeSelectionItemListener implements AdapterView.OnItemSelectedListener {
    public final TimeSelectionFragment fragment;

    public TimeSelectionItemListener(TimeSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> dateParent, View view, int datePosition, long id) {
        Calendar oldCal = null;

        // In the shown flow, the time spinner has a selection only after an earlier run of this
        // method, so its adapter is the TimeSlotAdapter built below.
        if (fragment.timeSpinner.getSelectedItem() != null) {
            TimeSlotAdapter oldAdapter = (TimeSlotAdapter) fragment.timeSpinner.getAdapter();
            int oldPosition = fragment.timeSpinner.getSelectedItemPosition();
            // Cloned because the loop below rewrites its DATE field, which would otherwise change
            // the old slot's own Calendar.
            oldCal = (Calendar) oldAdapter.slots[oldPosition].date.clone();
        }

        // datePosition indexes timeGroups directly, matching the order of the date labels.
        List<NoloOrderTime> times = fragment.timeGroups.get(datePosition).getTimes();
        List<Calendar> cals = new ArrayList<>();
        List<String> timeLabels = new ArrayList<>();

        for (NoloOrderTime time : times) {
            Calendar c = time.getAsCalendar();
            cals.add(c);
            timeLabels.add(fragment.timeFormatter.getFormattedTimeOnly(c));
        }

        TimeSlotAdapter newAdapter = new TimeSlotAdapter(cals, timeLabels, false);
        fragment.timeSpinner.setAdapter(newAdapter);

        if (oldCal != null) {
            // try to keep the previously selected time
            String timeDisplay = fragment.timeFormatter.getFormattedTimeOnly(oldCal);

            for (int i = 0; i < cals.size(); i++) {
                // Moving the old time onto the slot's day makes the check compare time of day. For
                // example, old 18:30 against slots 17:00, 18:00 and 19:00 skips the first two and
                // selects 19:00, the first slot not earlier than it.
                oldCal.set(Calendar.DATE, cals.get(i).get(Calendar.DATE));
                boolean isOldTimeInThePresentOrFuture = !oldCal.after(cals.get(i));

                if (timeDisplay.equals(fragment.timeFormatter.getFormattedTimeOnly(cals.get(i)))
                        || isOldTimeInThePresentOrFuture) {
                    // Returns without calling setLoading(false); this path needs an earlier
                    // selection, which already ended loading.
                    fragment.timeSpinner.setSelection(i, true);
                    fragment.continueButton.setButtonRightState(0);
                    return;
                }
            }

            // nothing found, defaulting to the last slot of the day
            fragment.timeSpinner.setSelection(cals.size() - 1);
        }

        // Reached on the first date selection, where the new adapter's default selection is kept,
        // or after the fallback to the last slot.
        fragment.setLoading(false);
        fragment.continueButton.setButtonRightState(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> dateParent) {
    }
}
