/*
 * Stateless function returning the second element of a Pair cast to Double, the price slot that
 * ModifierPriceEntryMapper fills.
 */
package app.cart.predicates;

import androidx.core.util.Pair;

public final class PairValueExtractor implements com.annimon.stream.function.Function {

    public static final PairValueExtractor INSTANCE = new PairValueExtractor();

    @Override
    public final Object apply(Object obj) {
        return (Double) ((Pair) obj).second;
    }
}
