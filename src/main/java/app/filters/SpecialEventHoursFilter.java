package app.filters;

import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [NoloSiteSpecialEvent] With opening time, closing time set OR marked as closed
 */
public final class SpecialEventHoursFilter implements Predicate {

    public final static SpecialEventHoursFilter INSTANCE = new SpecialEventHoursFilter();

    @Override
    public boolean test(Object item) {
        NoloSiteSpecialEvent o = (NoloSiteSpecialEvent) item;
        // Any single set time is enough; an event marked closed matches even with no times.
        return o.getClosingTime() != null || o.getOpeningTime() != null || o.isClosed();
    }
}
