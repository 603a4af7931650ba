/*
 * Shows a card expiration dialog with a month spinner and a year spinner, where the year list
 * depends on the month picked. onCreateDialog fills the months from getMonthNames and seeds both
 * spinners from initialMonthIndex and initialYearIndex. When the month changes, the listener
 * rebuilds the years and shifts the selected position, so the same calendar year stays picked
 * wherever it is still offered. The submit button runs the inherited onConfirmListener.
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

import java.util.Calendar;

public class ExpirationPickerDialog extends DatePickerFragment {

    /* Method Members */
    public final Integer[] getYears(int monthIndex) {
        // Gets the years from now to 20 years ahead
        Calendar calendar = Calendar.getInstance();

        int startYear = calendar.get(Calendar.YEAR);
        // endYear is exclusive and is computed before any shift, so bumping startYear shrinks the
        // list from 21 to 20 entries while the last year stays the same.
        int endYear = startYear + 21;
        // Start with next year when the selected month has already passed this year
        if (calendar.get(Calendar.MONTH) > monthIndex) {
            // Calendar.MONTH is 0-based like monthIndex, e.g. in June (5), picking March (2)
            // starts the list at next year.
            startYear++;
        }

        return com.annimon.stream.Stream.range(startYear, endYear)
            .collect(com.annimon.stream.Collectors.toList())
            .toArray(new Integer[0]);
    }

    /* Class Members */
    public int initialMonthIndex = 0;
    public int initialYearIndex = 0;

    public Spinner monthSpinner;
    public Spinner yearSpinner;

    public AdapterView.OnItemSelectedListener monthSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int currentYearIndex = yearSpinner.getSelectedItemPosition();
            int numExistingYears = yearSpinner.getCount();
            Integer[] years = getYears(position);
            int numNewYears = years.length;
            // Both lists end on the same year, so offsetting by the change in length keeps the
            // year. With 21 years, position 5 is this year plus 5. Switching to a month already
            // past gives 20 years and position 5 - 21 + 20 = 4, which is still this year plus 5.
            // Position 0 (this year) clamps to 0 and becomes next year.
            int newSelectedYearIndex = Math.max(currentYearIndex - numExistingYears + numNewYears, 0);

            yearSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                    R.layout.view_date_spinner_item, years));
            yearSpinner.setSelection(newSelectedYearIndex);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Index 12 is above any Calendar.MONTH value, so no month counts as passed and all 21
            // years are listed.
            yearSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                    R.layout.view_date_spinner_item, getYears(12)));
        }
    };

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // Runs from the base constructor before this class's fields are initialized, so it only
        // assigns the inherited strings manager.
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
        yearSpinner = view.findViewById(R.id.frag_date_picker_spinner_2);
        Button submitButton = view.findViewById(R.id.frag_date_picker_submit_btn);
        messageText.setText(strings.get(R.string.DatePicker_Expiration_Dialog));
        monthSpinner.setAdapter(new ArrayAdapter<>(act, R.layout.view_date_spinner_item,
                getMonthNames()));
        monthSpinner.setOnItemSelectedListener(monthSelectedListener);
        monthSpinner.setSelection(initialMonthIndex);
        yearSpinner.setAdapter(new ArrayAdapter<>(act, R.layout.view_date_spinner_item,
                getYears(initialMonthIndex)));
        // initialYearIndex is a position in the list for initialMonthIndex, which has 20 or 21
        // entries depending on the current month.
        yearSpinner.setSelection(initialYearIndex);
        submitButton.setText(strings.get(R.string.DatePicker_Expiration_Submit));
        submitButton.setOnClickListener(onConfirmListener);

        return builder.create();
    }

}
