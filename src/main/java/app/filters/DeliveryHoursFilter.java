package app.filters;

import com.norsarel.engage.api.nolo.model.site.NoloSiteHours;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [NoloSiteHours] With Delivery hours configured (and not closed for delivery) or Delivery 2 hours configured
 */
public final class DeliveryHoursFilter implements Predicate {

    /**
     * Shared instance; test keeps no state between calls.
     */
    public final static DeliveryHoursFilter INSTANCE = new DeliveryHoursFilter();

    @Override
    public boolean test(Object item) {
        NoloSiteHours o = (NoloSiteHours) item;
        // Delivery 1 counts only when not closed for delivery, while Delivery 2 counts even when
        // closed for delivery.
        return (!o.isClosedForDelivery()  &&  o.getDelivery1Start() != null  &&  o.getDelivery1End() != null) ||
                (o.getDelivery2Start() != null  &&  o.getDelivery2End() != null);
    }
}
