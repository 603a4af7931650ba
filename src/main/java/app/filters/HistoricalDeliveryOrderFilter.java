/*
 * Keeps historical orders whose order mode is 2 and whose delivery address is set.
 */
package app.filters;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import com.annimon.stream.function.Predicate;

public final class HistoricalDeliveryOrderFilter implements Predicate {

    public final static HistoricalDeliveryOrderFilter INSTANCE = new HistoricalDeliveryOrderFilter();

    @Override
    public boolean test(Object item) {
        HistoricalOrder historicalOrder = (HistoricalOrder) item;
        // Both conditions must hold, so an order with mode 2 but a null delivery address is
        // rejected.
        return historicalOrder.getOrderMode() == 2 && historicalOrder.getDeliveryAddress() != null;
    }
}
