/*
 * Carries a nearby site in a public field; the nested enum names two kinds of favorite change,
 * added and removed.
 */
package app.cart.favorite;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

public class FavoriteSiteHolder {

    public enum FavoriteChangeType {
        FAVORITE_ADDED,
        FAVORITE_REMOVED
    }

    public NoloNearbySite site;

    public FavoriteSiteHolder(NoloNearbySite site, FavoriteChangeType favoriteChangeType) {
        this.site = site;
    }
}
