/*
 * Stores a beacon region that is tied to an order as a Room row in beacon_regions, built either
 * directly or from the API model.
 */
package com.radiusnetworks.flybuy.sdk.data.room.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID
import com.radiusnetworks.aldetor.api.model.BeaconRegion as ApiBeaconRegion

@Entity(tableName = "beacon_regions")
data class BeaconRegion(
    val uuid: UUID,
    val major: Int?,
    val minor: Int?,
    @ColumnInfo(name = "order_id")
    val orderId: Int
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; Room assigns a
     * value on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Copies uuid, major and minor from the API model and takes the order id from the caller.
     */
    constructor(beaconRegion: ApiBeaconRegion, orderId: Int): this(
        uuid = beaconRegion.uuid,
        major = beaconRegion.major,
        minor = beaconRegion.minor,
        orderId = orderId
    )
}
