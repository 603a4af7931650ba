package app.cart.predicates;

import p.i.i.b;

/**
 * Maps every input to the same stored pair, ignoring the input.
 */
public final class ConstantPairMapper implements c.c.a.t.f {

    public final b pair;

    public ConstantPairMapper(b bVar) {
        this.pair = bVar;
    }

    @Override
    public final Object apply(Object obj) {
        return this.pair;
    }
}
