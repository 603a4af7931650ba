package app.cart.predicates;

/**
 * Stateless reducer adding two boxed Doubles into a new Double; a null operand fails with
 * NullPointerException on unboxing.
 */
public final class DoubleSumReducer implements com.annimon.stream.function.BiFunction {

    public static final DoubleSumReducer INSTANCE = new DoubleSumReducer();

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Double.valueOf(((Double) obj).doubleValue() + ((Double) obj2).doubleValue());
    }
}
