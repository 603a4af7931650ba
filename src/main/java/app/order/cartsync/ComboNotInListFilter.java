/*
 * Stream predicate that keeps combo items containing none of the given line numbers; each tested
 * object is cast to NoloComboItem.
 */
package app.order.cartsync;

import com.norsarel.engage.api.nolo.model.order.NoloComboItem;

import java.util.List;

import com.annimon.stream.function.Predicate;

public final class ComboNotInListFilter implements Predicate {
    public final List items;

    public ComboNotInListFilter(List items) {
        this.items = items;
    }

    @Override
    public final boolean test(Object item) {
        return !((NoloComboItem) item).containsAny(items);
    }
}
