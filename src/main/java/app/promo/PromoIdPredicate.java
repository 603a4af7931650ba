package app.promo;

import c.c.a.t.h;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

public final class PromoIdPredicate implements h {
    public final int promoId;

    public PromoIdPredicate(int promoId) {
        this.promoId = promoId;
    }

    /**
     * Throws ClassCastException when given anything other than a NoloMenuItem.
     */
    @Override
    public final boolean test(Object obj) {
        return ((NoloMenuItem) obj).getPromoId() == this.promoId;
    }
}
