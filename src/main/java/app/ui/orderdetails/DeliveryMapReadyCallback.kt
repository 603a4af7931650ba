/*
 * Frames a delivery map around the customer, store and optional driver positions and adds a pin
 * for each once the map is ready. Nothing happens when the customer address or its coordinates are
 * null. Otherwise the map is cleared, the camera moves to a padded bounding box of the points, and
 * markers are added through DeliveryMapWidget.addDeliveryMarker.
 */
package app.ui.orderdetails

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryMapWidget
import com.unionjoints.engage.R

class DeliveryMapReadyCallback(
    private val deliveryMapWidget: DeliveryMapWidget,
    private val customerAddress: CustomerAddress?,
    private val storeLatLng: LatLng,
    private val driverLatLng: LatLng?
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        val customerLatLng = customerAddress?.latLng
        if (customerLatLng != null) {
            // Clearing first removes pins from an earlier call, so a repeated callback doesn't
            // stack duplicate markers.
            googleMap.clear()
            googleMap.uiSettings.apply {
                isMapToolbarEnabled = false
                isZoomControlsEnabled = true
                isZoomGesturesEnabled = true
            }

            // listOfNotNull drops the driver's coordinate when there is no driver, so the box
            // spans two or three points.
            val lats = listOfNotNull(
                customerLatLng.latitude,
                storeLatLng.latitude,
                driverLatLng?.latitude
            )
            val longs = listOfNotNull(
                customerLatLng.longitude,
                storeLatLng.longitude,
                driverLatLng?.longitude
            )

            val minLat = lats.minOrNull() ?: 0.0
            val minLong = longs.minOrNull() ?: 0.0
            val maxLat = lats.maxOrNull() ?: 0.0
            val maxLong = longs.maxOrNull() ?: 0.0

            // The latitude buffer is 25% of the span when a driver exists and isn't the
            // northernmost point, and 10% otherwise. For example, lats 10.0, 10.4 and driver 10.2
            // give a span of 0.4 and a buffer of 0.1.
            val latBuffer = ((maxLat - minLat) * (if (driverLatLng != null && driverLatLng.latitude != maxLat) 0.25f else 0.1f)).toDouble()
            val longBuffer = ((maxLong - minLong) * 0.1f).toDouble()

            // The north edge gets twice the latitude buffer. In the example the box runs from 9.9
            // to 10.6, leaving more room above the top point than below the bottom one.
            val cameraBounds = LatLngBounds(
                LatLng(minLat - latBuffer, minLong - longBuffer),
                LatLng(maxLat + (latBuffer * 2), maxLong + longBuffer)
            )

            // With zero padding, the buffers above are the only margin around the points.
            val update = CameraUpdateFactory.newLatLngBounds(cameraBounds, 0)
            googleMap.moveCamera(update)
            DeliveryMapWidget.addDeliveryMarker(deliveryMapWidget, googleMap, storeLatLng, R.drawable.ic_store_map_pin, R.string.image_name_delivery_store_map_icon, false)
            DeliveryMapWidget.addDeliveryMarker(deliveryMapWidget, googleMap, customerLatLng, R.drawable.ic_home_map_pin, R.string.image_name_delivery_address_map_icon, false)
            // The driver pin is added only when a driver position exists, and it is the only call
            // passing true as the last argument.
            if (driverLatLng != null) {
                DeliveryMapWidget.addDeliveryMarker(deliveryMapWidget, googleMap, driverLatLng, R.drawable.ic_driver_map_marker, R.string.image_name_delivery_driver_map_icon, true)
            }
        }
    }
}
