/*
 * Matches historical orders whose isValid returns false, so it selects the orders that fail
 * validation rather than those that pass.
 */
package app.filters;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import com.annimon.stream.function.Predicate;

public final class InvalidOrderFilter implements Predicate {

    public final static InvalidOrderFilter INSTANCE = new InvalidOrderFilter();

    @Override
    public boolean test(Object historicalOrder) {
        return !((HistoricalOrder) historicalOrder).isValid();
    }
}
