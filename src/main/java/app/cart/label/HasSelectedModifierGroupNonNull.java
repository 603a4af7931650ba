/*
 * Predicate that accepts a modifier group only when the group is non-null and has at least one
 * selection.
 */
package app.cart.label;

import com.annimon.stream.function.Predicate;
import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class HasSelectedModifierGroupNonNull implements Predicate<CartModifierGroup> {

    public static final HasSelectedModifierGroupNonNull INSTANCE =
            new HasSelectedModifierGroupNonNull();

    @Override
    public boolean test(CartModifierGroup modifierGroup) {
        // The null check runs first, so getSelectedCount is never called on null; false is passed
        // as the count flag.
        return modifierGroup != null && modifierGroup.getSelectedCount(false) > 0;
    }
}
