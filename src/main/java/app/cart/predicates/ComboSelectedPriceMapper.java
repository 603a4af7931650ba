/*
 * Maps each CartComboComponent to its selected price at the held combo item's selected level.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;

public final class ComboSelectedPriceMapper implements com.annimon.stream.function.Function {

    public final CartComboItem comboItem;

    public ComboSelectedPriceMapper(CartComboItem cartComboItem) {
        this.comboItem = cartComboItem;
    }

    @Override
    public final Object apply(Object obj) {
        // The level is read on every apply, so a level change after construction is seen by later
        // calls.
        CartComboItem cartComboItem = this.comboItem;
        return ((CartComboComponent) obj).getSelectedPriceAtComboLevel(cartComboItem.getSelectedLevel());
    }
}
