package app.checkout.contract;

import com.norsarel.ao.core.model.site.FavoriteSite;

/**
 * Favorite-site operations; refresh takes no callback.
 */
public interface FavoriteSiteManager {
    void updateFavoriteSite(FavoriteSite favoriteSite);

    boolean isFavoriteSite(FavoriteSite favoriteSite, boolean v);

    void refresh();

    /**
     * Sends the favorite changes made since the last sync to the server.
     */
    void syncFavoriteSites();
}
