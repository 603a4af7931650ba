/*
 * Converts a historical order into a new CustomerAddress built from its delivery address, with the
 * order's last-modified time in milliseconds as the last constructor argument.
 */
package app.filters;

import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.order.HistoricalOrder;

import com.annimon.stream.function.Function;

public final class HistoricalOrderAddressMapper implements Function {

    public final static HistoricalOrderAddressMapper INSTANCE = new HistoricalOrderAddressMapper();

    @Override
    public Object apply(Object item) {
        HistoricalOrder historicalOrder = (HistoricalOrder) item;
        // longValue unboxes the timestamp, so a null timestamp throws NullPointerException; the
        // second and third constructor arguments are fixed as null and false.
        return new CustomerAddress(historicalOrder.getDeliveryAddress(), null, false, historicalOrder.getLastModifiedTimestampInMillis().longValue());
    }
}
