/*
 * Computes the same value as NearbySiteDistanceMapper: the site's latitude and longitude become a
 * LatLng, and AppUtilsKt.distanceBetween gives its distance from the center using the radius flag.
 */
package app.filters;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import app.di.AppUtilsKt;
import com.annimon.stream.function.Function;

public final class NearbySiteProximityMapper implements Function {

    public final LatLng center;
    public final boolean radiusLimited;

    public NearbySiteProximityMapper(LatLng center, boolean radiusLimited) {
        this.center = center;
        this.radiusLimited = radiusLimited;
    }

    @Override
    public Object apply(Object item) {
        NoloNearbySite noloNearbySite = (NoloNearbySite) item;
        LatLng site = new LatLng(noloNearbySite.getLatitude(), noloNearbySite.getLongitude());
        // The site is passed first and the center second; the flag passes through unchanged and
        // the result is returned boxed.
        return AppUtilsKt.distanceBetween(site, center, radiusLimited);
    }
}
