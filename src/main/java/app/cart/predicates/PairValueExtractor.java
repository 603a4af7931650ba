package app.cart.predicates;

import p.i.i.b;

public final class PairValueExtractor implements c.c.a.t.f {

    public static final PairValueExtractor INSTANCE = new PairValueExtractor();

    @Override
    public final Object apply(Object obj) {
        // Returns the pair's second element, the Double value.
        return (Double) ((b) obj).b;
    }
}
