package app.cart.label;

import c.c.a.t.b;

public final class SumIntegers implements b {
    
    public static final SumIntegers INSTANCE = new SumIntegers();

    @Override
    public Object a(Object x, Object y) {
        return (Integer) x + (Integer) y;
    }
}
