/*
 * Predicate for Stream filtering that keeps menu items whose promo id equals the given one.
 */
package app.promo;

import com.annimon.stream.function.Predicate;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

public final class PromoIdPredicate implements Predicate {
    public final int promoId;

    public PromoIdPredicate(int promoId) {
        this.promoId = promoId;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast is unchecked, so any element that is not a NoloMenuItem throws
        // ClassCastException.
        return ((NoloMenuItem) obj).getPromoId() == this.promoId;
    }
}
