/*
 * Reads the picker's month and day spinners on confirm, stores that date in the holder, writes it
 * to the field in the holder's format and closes the dialog.
 */
package app.ui.birthdate;

import android.view.View;

import app.permission.priming.BirthdayPickerDialog;

import java.util.Calendar;

public final class DateSpinnerConfirmListener implements View.OnClickListener {
  public final BirthDateField holder;

  public DateSpinnerConfirmListener(BirthDateField holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    BirthdayPickerDialog picker = holder.picker;
    int monthIndex = picker.monthSpinner.getSelectedItemPosition();
    int day = picker.daySpinner.getSelectedItemPosition() + 1;

    final Calendar cal = Calendar.getInstance();
    // 1904 is a leap year, so day 29 of month index 1 stays February 29 instead of rolling into
    // March.
    cal.set(Calendar.YEAR, 1904);
    cal.set(Calendar.MONTH, monthIndex);
    cal.set(Calendar.DAY_OF_MONTH, day);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    holder.selectedDate = cal;

    final String dateText = holder.dateFormat.format(cal.getTime());
    holder.dateField.setText(dateText);
    holder.picker.dismiss();
  }
}
