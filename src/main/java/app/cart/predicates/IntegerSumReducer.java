/*
 * Stateless reducer adding two boxed Integers; the int sum wraps on overflow, so Integer.MAX_VALUE
 * plus 1 yields Integer.MIN_VALUE.
 */
package app.cart.predicates;

public final class IntegerSumReducer implements com.annimon.stream.function.BiFunction {

    public static final IntegerSumReducer INSTANCE = new IntegerSumReducer();

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Integer.valueOf(((Integer) obj).intValue() + ((Integer) obj2).intValue());
    }
}
