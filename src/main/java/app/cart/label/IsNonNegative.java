package app.cart.label;

import com.annimon.stream.function.Predicate;

/**
 * Predicate to determine if a number is non-negative for use in filter functions.
 */
public final class IsNonNegative implements Predicate<Integer> {

    public final static IsNonNegative INSTANCE = new IsNonNegative();

    @Override
    public boolean test(Integer integer) {
        // Zero passes, and a null Integer would throw on unboxing.
        return integer >= 0;
    }
}
