/*
 * Stream filter that keeps only non-null Dates, dropping months the parse step could not read. The
 * shared INSTANCE holds no state.
 */
package app.permission.priming;

import java.util.Date;

public final class NonNullDatePredicate implements com.annimon.stream.function.Predicate<Object> {
    public static final NonNullDatePredicate INSTANCE = new NonNullDatePredicate();

    @Override
    public final boolean test(Object obj) {
        Date date = (Date) obj;
        int zero = DatePickerFragment.ZERO;
        return date != null;
    }
}
