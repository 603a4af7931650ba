/*
 * Maps a nearby site to its distance from the center point. It builds a LatLng from the site's
 * latitude and longitude and passes it, with the center and the radius flag, to
 * AppUtilsKt.distanceBetween.
 */
package app.filters;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import app.di.AppUtilsKt;
import com.annimon.stream.function.Function;

public final class NearbySiteDistanceMapper implements Function {

    public final LatLng center;
    public final boolean radiusLimited;

    public NearbySiteDistanceMapper(LatLng center, boolean radiusLimited) {
        this.center = center;
        this.radiusLimited = radiusLimited;
    }

    @Override
    public Object apply(Object item) {
        NoloNearbySite noloNearbySite = (NoloNearbySite) item;
        LatLng site = new LatLng(noloNearbySite.getLatitude(), noloNearbySite.getLongitude());
        // The result is whatever distanceBetween returns, boxed as an Object, and the
        // radiusLimited flag is forwarded unchanged.
        return AppUtilsKt.distanceBetween(site, center, radiusLimited);
    }
}
