/*
 * A predicate over NoloSite objects that is true when the site's id is among the customer's
 * favorite site ids; a non-NoloSite argument throws ClassCastException on the cast.
 */
package app.checkin.payment;

import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public final class FavoriteSiteMatcher implements Predicate {
    public final Customer customer;

    public FavoriteSiteMatcher(Customer customer) {
        this.customer = customer;
    }

    @Override
    public boolean test(Object o) {
        Customer localCustomer = this.customer;
        NoloSite noloSite = (NoloSite) o;
        return localCustomer.getFavoriteSiteIds().contains(noloSite.getId());
    }
}
