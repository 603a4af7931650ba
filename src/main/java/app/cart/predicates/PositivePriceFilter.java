/*
 * Stateless predicate testing a Pair's Double second element for a strictly positive value.
 */
package app.cart.predicates;

import androidx.core.util.Pair;

public final class PositivePriceFilter implements com.annimon.stream.function.Predicate {

    public static final PositivePriceFilter INSTANCE = new PositivePriceFilter();

    @Override
    public final boolean test(Object obj) {
        Double d = (Double) ((Pair) obj).second;
        // Null, 0.0, -0.0 and NaN all fail; 0.01 passes.
        return d != null && d.doubleValue() > 0.0d;
    }
}
