package app.cart.label;

import c.c.a.t.h;

public final class IsPositive implements h<Integer> {
    
    public static final IsPositive INSTANCE = new IsPositive();

    @Override
    public boolean test(Integer o) {
        // Zero fails, and a null Integer would throw on unboxing.
        return o > 0;
    }
}
