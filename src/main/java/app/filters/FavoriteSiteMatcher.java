/*
 * Matches a favorite site whose wrapped site has the same ID as the site given at construction.
 */
package app.filters;

import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import com.annimon.stream.function.Predicate;

/**
 * Match favorite site by a given site
 */
public final class FavoriteSiteMatcher implements Predicate {

    public final NoloSite site;

    public FavoriteSiteMatcher(NoloSite site) {
        this.site = site;
    }

    @Override
    public boolean test(Object favoriteSite) {
        // Both the favorite's getSite result and the held site must be non-null, otherwise a
        // NullPointerException is thrown.
        return ((FavoriteSite) favoriteSite).getSite().getId() == site.getId();
    }
}
