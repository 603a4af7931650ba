/*
 * Shows a birthday dialog with a month spinner and a day spinner, where the day list is rebuilt
 * whenever the month changes. onCreateDialog inflates the shared date-picker layout, fills the
 * months from the inherited getMonthNames, and seeds both spinners from initialMonthIndex and
 * initialDayIndex, which callers set before the dialog is created. The month listener reads the
 * day spinner's current position and keeps it when the new month is long enough. The submit button
 * runs the inherited onConfirmListener, which can read the choice through the public spinner
 * fields.
 */
package app.permission.priming;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public class BirthdayPickerDialog extends DatePickerFragment {

    /* Method Members */
    public final Integer[] getDaysInMonth(int monthIndex) {
        // Maps a 0-based month index (0 is January) to its day count. February always gets 29, so
        // 29 February is offered in every year, and any index outside 0 to 11 gives 0 days.
        int days;
        switch(monthIndex) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                days = 31;
                break;
            case 1:
                days = 29;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                days = 30;
                break;
            default:
                days = 0;
                break;
        }

        // Builds 1 through days inclusive as boxed Integers, e.g. index 3 gives 1 to 30, while 0
        // days gives an empty array.
        return com.annimon.stream.Stream.range(1, days+1)
                .collect(com.annimon.stream.Collectors.toList())
                .toArray(new Integer[0]);
    }
    /* Class Members */
    public int initialMonthIndex = 0;
    public int initialDayIndex = 0;

    public Spinner monthSpinner;
    public Spinner daySpinner;

    public AdapterView.OnItemSelectedListener monthSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int currentDayIndex = daySpinner.getSelectedItemPosition();
            Integer[] daysInMonth = getDaysInMonth(position);
            // Clamps the old day position into the new month, e.g. day 31 (position 30) moving to
            // April gives min(30, 29) = 29, which is day 30.
            int newSelectedDayIndex = Math.min(currentDayIndex, daysInMonth.length - 1);

            // A fresh adapter replaces the old one each time, so the previous position has to be
            // read before this call.
            daySpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                    R.layout.view_date_spinner_item, daysInMonth));
            daySpinner.setSelection(newSelectedDayIndex);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // With no month selected, the day list falls back to January's 31 days.
            daySpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                    R.layout.view_date_spinner_item, getDaysInMonth(0)));
        }
    };

    @Override
    public void inject() {
        // Runs from the DatePickerFragment constructor, before this class's field initializers, so
        // it only assigns the inherited strings manager.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        strings = component.provideStringsManagerProvider.get();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity act = requireActivity();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act, R.style.AlohaMessageDialogStyle);
        final LinearLayout view = (LinearLayout) act.getLayoutInflater()
                .inflate(R.layout.frag_date_picker_dialog, null);
        builder.setView(view);

        CustomTextView messageText = view.findViewById(R.id.frag_date_picker_message_tv);
        monthSpinner = view.findViewById(R.id.frag_date_picker_spinner_1);
        daySpinner = view.findViewById(R.id.frag_date_picker_spinner_2);
        Button submitButton = view.findViewById(R.id.frag_date_picker_submit_btn);
        messageText.setText(strings.get(R.string.DatePicker_Birthday_Dialog));
        monthSpinner.setAdapter(new ArrayAdapter<>(act, R.layout.view_date_spinner_item,
                getMonthNames()));
        monthSpinner.setOnItemSelectedListener(monthSelectedListener);
        monthSpinner.setSelection(initialMonthIndex);
        daySpinner.setAdapter(new ArrayAdapter<>(act, R.layout.view_date_spinner_item,
                getDaysInMonth(initialMonthIndex)));
        // The day list comes from the same initialMonthIndex, so initialDayIndex must be a valid
        // position in that month, e.g. at most 28 for February.
        daySpinner.setSelection(initialDayIndex);
        submitButton.setText(strings.get(R.string.DatePicker_Birthday_Submit));
        submitButton.setOnClickListener(onConfirmListener);

        return builder.create();
    }

}
