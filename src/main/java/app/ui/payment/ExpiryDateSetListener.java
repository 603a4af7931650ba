/*
 * Confirm handler for the expiration picker. It reads the chosen month position and year from the
 * dialog's spinners, builds a Calendar on the last day of that month, writes it into the widget's
 * expiry field through the ExpirationDateFormatter, and dismisses the dialog.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;

import app.payment.ExpirationDateFormatter;
import app.permission.priming.ExpirationPickerDialog;

import java.util.Calendar;

public final class ExpiryDateSetListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        FloatingEditText ft = widget.expDateField;
        ExpirationDateFormatter formatter = widget.expirationDateParser;
        // The spinner position is used directly as a Calendar month, so the month list must start
        // at January as position 0.
        int monthIndex = dialog.monthSpinner.getSelectedItemPosition();
        // The year spinner must hold Integer items: any other type fails the cast, and a null
        // selection fails on unboxing.
        int year = (Integer) dialog.yearSpinner.getSelectedItem();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthIndex);
        // getDay stays 0 only for a month index outside 0 to 11.
        int getDay = 0;
        switch (monthIndex) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                getDay = 31;
                break;
            case Calendar.FEBRUARY:
                // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is
                // leap. So 2000 gets 29 days and 1900 gets 28.
                boolean leap = year % 4 == 0 && year % 100 != 0;
                leap = leap || (year % 400 == 0 );
                getDay = leap ? 29 : 28;
                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                getDay = 30;
                break;
        }
        cal.set(Calendar.DAY_OF_MONTH, getDay);
        // Only minute and second are reset; hour and millisecond keep the values from
        // Calendar.getInstance().
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        String expDateString = formatter.formatExpirationDate(cal);
        ft.setText(expDateString);
        dialog.dismiss();
    }

    public final PaymentEntryWidget widget;

    public final ExpirationPickerDialog dialog;

    public ExpiryDateSetListener(PaymentEntryWidget widget, ExpirationPickerDialog dialog) {
        this.widget = widget;
        this.dialog = dialog;
    }
}
