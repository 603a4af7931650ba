/*
 * Predicate that calls removeMatchingLineItemModifier on each CartModifierGroup with the stored
 * line item modifier and returns its result; testing an element twice calls it twice.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

public final class ModifierRemovalFilterCopy implements com.annimon.stream.function.Predicate {

    public final NoloLineItemModifier lineItemModifier;

    public ModifierRemovalFilterCopy(NoloLineItemModifier noloLineItemModifier) {
        this.lineItemModifier = noloLineItemModifier;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartModifierGroup) obj).removeMatchingLineItemModifier(this.lineItemModifier);
    }
}
