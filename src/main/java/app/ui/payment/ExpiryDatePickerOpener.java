/*
 * Opens the expiration picker dialog on click for a payment entry widget. It hides the soft
 * keyboard, attaches an ExpiryDateSetListener that writes the choice back to the widget, and
 * preselects the month and year parsed from the current field text before it shows the dialog.
 */
package app.ui.payment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;

import app.permission.priming.ExpirationPickerDialog;

import java.util.Calendar;

public final class ExpiryDatePickerOpener implements View.OnClickListener {

    public final PaymentEntryWidget widget;

    @Override
    public final void onClick(View it) {
        PaymentEntryWidget widget = this.widget;
        // hide keyboard before popping the dialog
        Activity activity = (Activity) widget.getContext();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputManager != null) {
            // The token comes from the root view of the activity window, so the keyboard is hidden
            // whichever field holds focus.
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        }
        ExpirationPickerDialog dialog = new ExpirationPickerDialog();
        dialog.onConfirmListener = new ExpiryDateSetListener(widget, dialog);
        Calendar expiration = widget.expirationDateParser.parseExpirationDate(widget.expDateField.getText());
        // When the field text does not parse, the dialog keeps its default month and year indices.
        if (expiration != null) {
            int month = expiration.get(Calendar.MONTH);
            int year = expiration.get(Calendar.YEAR);
            Calendar now = Calendar.getInstance();
            int currentMonth = now.get(Calendar.MONTH);
            int currentYear = now.get(Calendar.YEAR);
            dialog.initialMonthIndex = month;
            // The year index is counted from the current year and is one lower when the expiry
            // month comes before the current month. Example: current month index 5 in year Y,
            // expiry month index 2 in year Y+2, giving 2 - 0 - 1 = 1.
            dialog.initialYearIndex = year - currentYear - (month < currentMonth ? 1 : 0);
        }
        dialog.show(widget.fragmentManager, "fetExpDatePicker");
    }

    public ExpiryDatePickerOpener(PaymentEntryWidget widget) {
        this.widget = widget;
    }
}
