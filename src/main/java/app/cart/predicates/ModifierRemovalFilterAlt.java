/*
 * Predicate whose answer is what removeMatchingLineItemModifier returns when each
 * CartModifierGroup is given the line item modifier held from construction; each test makes that
 * call again.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

public final class ModifierRemovalFilterAlt implements com.annimon.stream.function.Predicate {

    public final NoloLineItemModifier lineItemModifier;

    public ModifierRemovalFilterAlt(NoloLineItemModifier noloLineItemModifier) {
        this.lineItemModifier = noloLineItemModifier;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartModifierGroup) obj).removeMatchingLineItemModifier(this.lineItemModifier);
    }
}
