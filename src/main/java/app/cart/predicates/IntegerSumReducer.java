package app.cart.predicates;

public final class IntegerSumReducer implements c.c.a.t.b {

    public static final IntegerSumReducer INSTANCE = new IntegerSumReducer();

    @Override
    public final Object a(Object obj, Object obj2) {
        // Int addition wraps silently on overflow; null inputs throw on unboxing.
        return Integer.valueOf(((Integer) obj).intValue() + ((Integer) obj2).intValue());
    }
}
