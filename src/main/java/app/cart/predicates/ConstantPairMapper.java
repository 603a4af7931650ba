/*
 * Function that ignores its input and returns the same Pair instance, fixed at construction, for
 * every element.
 */
package app.cart.predicates;

import androidx.core.util.Pair;

public final class ConstantPairMapper implements com.annimon.stream.function.Function {

    public final Pair pair;

    public ConstantPairMapper(Pair bVar) {
        this.pair = bVar;
    }

    @Override
    public final Object apply(Object obj) {
        return this.pair;
    }
}
