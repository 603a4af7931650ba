package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

import p.i.i.b;

public final class ModifierExtractor implements c.c.a.t.f {

    public static final ModifierExtractor INSTANCE = new ModifierExtractor();

    @Override
    public final Object apply(Object obj) {
        // Returns the pair's first element, the modifier.
        return (CartModifier) ((b) obj).a_4;
    }
}
