/*
 * Maps each CartModifierGroup to a Stream of its selected modifiers, suitable for flatMap.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class SelectedModifiersMapper implements com.annimon.stream.function.Function {

    public final boolean includeFlag;

    public SelectedModifiersMapper(boolean z) {
        this.includeFlag = z;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = this.includeFlag;
        // Only the first argument varies, from the constructor flag; the other two are fixed at
        // true and false.
        return com.annimon.stream.Stream.of(((CartModifierGroup) obj).getSelectedModifiers(z, true, false));
    }
}
