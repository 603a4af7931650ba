/*
 * Stream step that renders a parsed month Date as its full month name using the owning dialog's
 * MMMM format; a non-Date input throws ClassCastException.
 */
package app.permission.priming;

import java.util.Date;

public final class FormatDateFunction implements com.annimon.stream.function.Function<Object, Object> {
    public final DatePickerFragment dialog;

    public FormatDateFunction(DatePickerFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object apply(Object obj) {
        return this.dialog.monthNameFormat.format((Date) obj);
    }
}
