/*
 * Domain form of a site with the geofence flattened into latitude, longitude and radius, each of
 * which is null when the site has no geofence.
 */
package com.radiusnetworks.flybuy.sdk.data.room.domain

import android.location.Location
import com.radiusnetworks.aldetor.sdk.data.location.CircularRegionKt
import com.radiusnetworks.aldetor.api.model.Site as ApiSite

/**
 * Retail site where orders are picked up; its geofence gives its location.
 */
data class Site(
    val id: Int,
    val name: String?,
    val phone: String?,
    val partnerIdentifier: String?,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Float?
) {
    /**
     * The geofence is turned into a circular region once for the latitude and once for the
     * longitude, while the radius comes straight from its radiusMeters.
     */
    constructor(site: ApiSite) : this(site.id, site.name, site.phone, site.partnerIdentifier,
        site.geofence?.let { CircularRegionKt.toCircularRegion(it) }?.latitude,
        site.geofence?.let { CircularRegionKt.toCircularRegion(it) }?.longitude,
        site.geofence?.radiusMeters)

    /**
     * Null when the site has no usable geofence.
     */
    val location: Location?
        get() {
            if (latitude == null || longitude == null) return null
            // Each read builds a new Location with only the latitude and longitude set.
            return Location("aldetor").also {
                it.latitude = latitude
                it.longitude = longitude
            }
        }
}
