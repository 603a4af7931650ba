/*
 * Stateless function returning the first element of a Pair cast to CartModifier, the slot where
 * ModifierPriceEntryMapper puts the modifier.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

import androidx.core.util.Pair;

public final class ModifierExtractor implements com.annimon.stream.function.Function {

    public static final ModifierExtractor INSTANCE = new ModifierExtractor();

    @Override
    public final Object apply(Object obj) {
        return (CartModifier) ((Pair) obj).first;
    }
}
