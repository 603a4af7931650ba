/*
 * Predicate returning the result of calling removeMatchingLineItemModifier with the held line item
 * modifier on each CartModifierGroup; the call runs on every evaluation, so repeated tests repeat
 * it.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

public final class ModifierRemovalFilter implements com.annimon.stream.function.Predicate {

    public final NoloLineItemModifier lineItemModifier;

    public ModifierRemovalFilter(NoloLineItemModifier noloLineItemModifier) {
        this.lineItemModifier = noloLineItemModifier;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartModifierGroup) obj).removeMatchingLineItemModifier(this.lineItemModifier);
    }
}
