/*
 * Turns a location fix into a lookup of the single nearest site, whose result goes to the page's
 * nearbySitesCallback. With no location the page is given setContents(null, false, -1) instead.
 */
package app.home.cards.site;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.control.butler.ILocationButler;

/**
 * 最近门店位置回调
 * 用于获取位置后查找最近的门店
 */
public final class NearestSiteLocationCallback implements ILocationButler.LocationCallback {

    public final SiteCardViewHolder page;

    public NearestSiteLocationCallback(SiteCardViewHolder page) {
        this.page = page;
    }

    @Override
    public void onLocationFound(LatLng latLng) {
        if (latLng != null) {
            page.loadSitesTasker.loadSingleNearestSite(latLng, page.nearbySitesCallback);
        } else {
            page.setContents(null, false, -1);
        }
    }

}
