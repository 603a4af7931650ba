/*
 * Shared stateless predicate keeping non-null elements, cast as Integer; null yields false.
 */
package app.cart.predicates;

public final class NonNullIntegerFilter implements com.annimon.stream.function.Predicate {

    public static final NonNullIntegerFilter INSTANCE = new NonNullIntegerFilter();

    @Override
    public final boolean test(Object obj) {
        return ((Integer) obj) != null;
    }
}
