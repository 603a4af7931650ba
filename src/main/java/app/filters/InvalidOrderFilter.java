package app.filters;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import c.c.a.t.h;

public final class InvalidOrderFilter implements h {

    public final static InvalidOrderFilter INSTANCE = new InvalidOrderFilter();

    @Override
    public boolean test(Object historicalOrder) {
        // Matches orders that report themselves as not valid.
        return !((HistoricalOrder) historicalOrder).isValid();
    }
}
