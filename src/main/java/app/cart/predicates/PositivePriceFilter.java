package app.cart.predicates;

import p.i.i.b;

public final class PositivePriceFilter implements c.c.a.t.h {

    public static final PositivePriceFilter INSTANCE = new PositivePriceFilter();

    @Override
    public final boolean test(Object obj) {
        // Reads the pair's second element as a Double; a null price is rejected, not treated as
        // zero.
        Double d = (Double) ((b) obj).b;
        return d != null && d.doubleValue() > 0.0d;
    }
}
