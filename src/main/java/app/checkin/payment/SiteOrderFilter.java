/*
 * Predicate that keeps the historical orders placed at one given site, by comparing each order's
 * site id with that site's id.
 */
package app.checkin.payment;

import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public final class SiteOrderFilter implements Predicate {
    public final NoloSite site;

    public SiteOrderFilter(NoloSite noloSite) {
        this.site = noloSite;
    }

    @Override
    public final boolean test(Object historicalOrder) {
        // Any element that is not a HistoricalOrder makes this cast throw ClassCastException.
        return ((HistoricalOrder) historicalOrder).getSiteId() == this.site.getId();
    }
}
