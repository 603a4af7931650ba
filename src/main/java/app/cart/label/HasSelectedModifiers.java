/*
 * Shares one stateless instance that filters modifier groups by their selected count, with false
 * passed as the count flag.
 */
package app.cart.label;

import com.annimon.stream.function.Predicate;
import com.norsarel.ao.core.model.cart.CartModifierGroup;

/**
 * Predicate to determine if a modifier group contains selections
 */
public final class HasSelectedModifiers implements Predicate<CartModifierGroup> {

    public static final HasSelectedModifiers INSTANCE = new HasSelectedModifiers();

    @Override
    public boolean test(CartModifierGroup modifierGroup) {
        // Unlike HasSelectedModifierGroupNonNull, there is no null check, so a null group throws
        // NullPointerException here.
        return modifierGroup.getSelectedCount(false) > 0;
    }
}
