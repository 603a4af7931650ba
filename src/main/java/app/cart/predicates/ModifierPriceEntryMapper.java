/*
 * Stateless function pairing each CartModifier with its getPrice(false, false) value as a Double.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

import androidx.core.util.Pair;

public final class ModifierPriceEntryMapper implements com.annimon.stream.function.Function {

    public static final ModifierPriceEntryMapper INSTANCE = new ModifierPriceEntryMapper();

    @Override
    public final Object apply(Object obj) {
        CartModifier cartModifier = (CartModifier) obj;
        // The (modifier, price) shape is what ModifierExtractor, PairValueExtractor and
        // PositivePriceFilter read from first and second.
        return new Pair(cartModifier, Double.valueOf(cartModifier.getPrice(false, false).getValue().doubleValue()));
    }
}
