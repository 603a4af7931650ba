/*
 * Opens the birthday picker. It hides the keyboard, attaches a fresh confirm listener, and seeds
 * the picker's month and day indexes from whatever date the field already shows, then shows the
 * dialog.
 */
package app.ui.birthdate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.permission.priming.BirthdayPickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class DatePickerOpenListener implements View.OnClickListener {
  public final BirthDateField holder;

  public DatePickerOpenListener(BirthDateField holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    final InputMethodManager inputManager = (InputMethodManager)
            holder.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    if (inputManager != null) {
      inputManager.hideSoftInputFromWindow(holder.activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    // Set again on each open, before show, so confirming writes back through this same holder.
    holder.picker.onConfirmListener = new DateSpinnerConfirmListener(holder);

    Calendar cal = null;
    // With empty or unparsable text, cal stays null and the picker's initial indexes are left
    // untouched.
    if (!holder.dateField.getText().isEmpty()) {
      try {
        Date date = holder.dateFormat.parse(holder.dateField.getText());
        cal = Calendar.getInstance();
        cal.setTime(date);
        // Without a year the text is read in 1970, where February 29 rolls over to March 1.
        DateFormat strict = (DateFormat) holder.dateFormat.clone();
        strict.setLenient(false);
        try {
          // For example, "29/02" parses leniently to March 1, 1970; the strict parse fails, so the
          // year becomes 2000 and one day back gives February 29.
          strict.parse(holder.dateField.getText());
        } catch (ParseException rolledOver) {
          cal.set(Calendar.YEAR, 2000); // a leap year, so the day before March 1 is February 29
          cal.add(Calendar.DAY_OF_MONTH, -1);
        }
      } catch (ParseException e) { /* unparsable text leaves no initial date */ }
    }
    if (cal != null) {
      BirthdayPickerDialog picker = holder.picker;
      picker.initialMonthIndex = cal.get(Calendar.MONTH);
      // Spinner indexes are zero-based. Calendar months already are, and days are shifted down
      // one, so March 5 gives month 2 and day 4.
      picker.initialDayIndex = cal.get(Calendar.DAY_OF_MONTH) - 1;
    }
    holder.picker.show(holder.activity.getSupportFragmentManager(), "birthDatePicker");
  }
}
