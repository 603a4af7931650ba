/*
 * Stream step that parses a month-number string with the owning dialog's M pattern, e.g. "12"
 * becomes a December Date that can later be formatted as a name.
 */
package app.permission.priming;

import java.text.ParseException;
import java.util.Date;
import java.util.Objects;

public final class ParseDateFunction implements com.annimon.stream.function.Function<Object, Object> {
    public final DatePickerFragment dialog;

    public ParseDateFunction(DatePickerFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object apply(Object obj) {
        DatePickerFragment datePickerFragment = this.dialog;
        String str = (String) obj;
        // Throws NullPointerException right away if the dialog reference is null.
        Objects.requireNonNull(datePickerFragment);
        Date date = null;
        try {
            date = datePickerFragment.monthFormat.parse(str);
        } catch (ParseException unused) {
            // an unparseable month yields null
        }
        return date;
    }
}
