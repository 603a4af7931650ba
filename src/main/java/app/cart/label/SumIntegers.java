/*
 * Raw BiFunction that adds two boxed Integers for use as a reduce step; non-Integer arguments
 * throw ClassCastException.
 */
package app.cart.label;

import com.annimon.stream.function.BiFunction;

public final class SumIntegers implements BiFunction {
    
    public static final SumIntegers INSTANCE = new SumIntegers();

    @Override
    public Object apply(Object x, Object y) {
        return (Integer) x + (Integer) y;
    }
}
