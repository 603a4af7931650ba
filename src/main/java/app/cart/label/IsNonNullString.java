package app.cart.label;

import com.annimon.stream.function.Predicate;

/**
 * Filter predicate to determine if a string is non-null.
 */
public final class IsNonNullString implements Predicate<String> {

    public static final IsNonNullString INSTANCE = new IsNonNullString();

    @Override
    public boolean test(String s) {
        return s != null;
    }
}
