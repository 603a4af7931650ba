/*
 * Base class for the month-based picker dialogs. It holds the two date formats and the confirm
 * listener, and turns the numbers 1 to 12 into localized full month names for the subclasses'
 * month spinners.
 */
package app.permission.priming;

import android.view.View;

import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DatePickerFragment extends NotificationMessageDialogFragment {
    public SimpleDateFormat monthFormat;
    public SimpleDateFormat monthNameFormat;
    public View.OnClickListener onConfirmListener;
    public static final int ZERO = 0;

    public abstract void inject();

    /**
     * inject() runs first, before the formats exist and before any subclass field initializers, so
     * overrides may only assign their own injected fields.
     */
    public DatePickerFragment() {
        inject();
        monthFormat = new SimpleDateFormat("M", Locale.getDefault());
        monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
    }

    public String[] getMonthNames() {
        // Each number is parsed with pattern M and then formatted with MMMM in the default locale,
        // e.g. "3" gives March in English. Position 0 is January, matching the 0-based month
        // indexes the subclasses use.
        return com.annimon.stream.Stream.range(1, 13)
                .map(String::valueOf)
                .map(new ParseDateFunction(this))
                .filter(NonNullDatePredicate.INSTANCE)
                .map(new FormatDateFunction(this))
                .collect(com.annimon.stream.Collectors.toList())
                .toArray(new String[0]);
    }
}
