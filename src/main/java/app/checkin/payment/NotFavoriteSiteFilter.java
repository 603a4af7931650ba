/*
 * A predicate over FavoriteSiteTasker.PendingFavorite entries that is true only when the entry's
 * site id is not yet among the customer's favorite site ids; other argument types throw
 * ClassCastException.
 */
package app.checkin.payment;

import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.model.customer.Customer;

public final class NotFavoriteSiteFilter implements Predicate {
    public final Customer customer;

    public NotFavoriteSiteFilter(Customer customer) {
        this.customer = customer;
    }

    @Override
    public boolean test(Object o) {
        Customer localCustomer = this.customer;
        FavoriteSiteTasker.PendingFavorite pendingFavorite = (FavoriteSiteTasker.PendingFavorite) o;
        return !localCustomer.getFavoriteSiteIds().contains(pendingFavorite.site.getId());
    }
}
