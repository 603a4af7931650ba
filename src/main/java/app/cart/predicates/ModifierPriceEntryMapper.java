package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

import p.i.i.b;

public final class ModifierPriceEntryMapper implements c.c.a.t.f {

    public static final ModifierPriceEntryMapper INSTANCE = new ModifierPriceEntryMapper();

    @Override
    public final Object apply(Object obj) {
        CartModifier cartModifier = (CartModifier) obj;
        // Pairs each modifier with its price as a Double; the two false flags are passed straight
        // to getPrice.
        return new b(cartModifier, Double.valueOf(cartModifier.getPrice(false, false).getValue().doubleValue()));
    }
}
