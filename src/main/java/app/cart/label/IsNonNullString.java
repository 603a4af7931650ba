package app.cart.label;

import c.c.a.t.h;

/**
 * Filter predicate to determine if a string is non-null.
 */
public final class IsNonNullString implements h<String> {

    public static final IsNonNullString INSTANCE = new IsNonNullString();

    @Override
    public boolean test(String s) {
        return s != null;
    }
}
