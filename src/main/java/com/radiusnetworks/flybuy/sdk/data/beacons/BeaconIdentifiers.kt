package com.radiusnetworks.flybuy.sdk.data.beacons

import java.util.UUID

/**
 * Identifiers of a beacon advertisement and its measured power at one meter.
 */
data class BeaconIdentifiers(val uuid: UUID, val major: Int, val minor: Int, val txPower: Int)
