package app.site.search

import com.google.android.gms.maps.model.LatLng
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

/**
 *
 * This model holds the last known map center and nearby sites, and whether the map and list
 * need refreshing
 *
 */
data class SiteSearchFavoriteUpdate(
        var lastKnowCenterCoordinates: LatLng? = null,
        var lastKnowNearbySites: List<NoloNearbySite>? = null,
        var mapNeedsRefresh: Boolean = false,
        var listNeedsRefresh: Boolean = false
)
