package com.radiusnetworks.aldetor.sdk.data.location

/**
 * Circle on the map: centre and radius in meters.
 */
data class CircularRegion(val latitude: Double, val longitude: Double, val radius: Float)
