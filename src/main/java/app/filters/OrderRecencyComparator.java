/*
 * Orders historical orders newest first by their last-modified time.
 */
package app.filters;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import java.util.Comparator;

public final class OrderRecencyComparator implements Comparator<HistoricalOrder> {

    public final static OrderRecencyComparator INSTANCE = new OrderRecencyComparator();

    @Override
    public int compare(HistoricalOrder lhs, HistoricalOrder rhs) {
        // The arguments are swapped to reverse the order: with lhs at 100 and rhs at 200 the
        // result is positive, so rhs sorts first.
        return Long.compare(rhs.getLastModifiedTimestampInMillis(), lhs.getLastModifiedTimestampInMillis());
    }
}
