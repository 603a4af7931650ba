/*
 * Predicate that accepts integers strictly above zero; a null Integer throws when it is unboxed.
 */
package app.cart.label;

import com.annimon.stream.function.Predicate;

public final class IsPositive implements Predicate<Integer> {
    
    public static final IsPositive INSTANCE = new IsPositive();

    @Override
    public boolean test(Integer o) {
        return o > 0;
    }
}
