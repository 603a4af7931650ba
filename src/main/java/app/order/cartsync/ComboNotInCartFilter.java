/*
 * Stream predicate that keeps combo items sharing no line number with the given cart combo item;
 * each tested object is cast to NoloComboItem.
 */
package app.order.cartsync;

import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;

import com.annimon.stream.function.Predicate;

public final class ComboNotInCartFilter implements Predicate {
    public final CartComboItem comboItem;

    public ComboNotInCartFilter(CartComboItem comboItem) {
        this.comboItem = comboItem;
    }

    @Override
    public final boolean test(Object item) {
        return !((NoloComboItem) item).containsAny(comboItem.getLineNumbers());
    }
}
