package app.cart.predicates;

public final class NonNullIntegerFilter implements c.c.a.t.h {

    public static final NonNullIntegerFilter INSTANCE = new NonNullIntegerFilter();

    @Override
    public final boolean test(Object obj) {
        // Drops null Integers, such as unset ids.
        return ((Integer) obj) != null;
    }
}
