package com.radiusnetworks.aldetor.api.model

import java.util.UUID

/**
 * Beacon region of an order as the server returns it; major and minor may be left open.
 */
data class BeaconRegion(val uuid: UUID, val major: Int?, val minor: Int?)
