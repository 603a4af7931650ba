/*
 * Shared stateless function turning a CartModifierGroup into its selected price as a boxed Double,
 * the input type DoubleSumReducer adds.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class SelectedPriceValueMapper implements com.annimon.stream.function.Function {

    public static final SelectedPriceValueMapper INSTANCE = new SelectedPriceValueMapper();

    @Override
    public final Object apply(Object obj) {
        return Double.valueOf(((CartModifierGroup) obj).getSelectedPrice().getValue().doubleValue());
    }
}
