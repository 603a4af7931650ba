/*
 * Centres a Google map on a customer address and sets up its pin once the map is ready. The pin
 * drawable is tinted and drawn into a bitmap. That bitmap, the pin color, the map and
 * position-only marker options are handed to a MarkerIconTarget, and the image loader is pointed
 * at that target for the default map icon image. A null address or missing coordinates leaves the
 * map untouched.
 */
package app.ui.account

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.unionjoints.engage.R

class AddressMapReadyCallback(val fragment: DeliveryAddressFragment, val address: CustomerAddress?) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        val latLng = address?.latLng
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))

            val ui = map.uiSettings
            ui.isMapToolbarEnabled = false

            val iconDrawable = fragment.context.getDrawable(R.drawable.ic_location_off_black_48dp)

            if (iconDrawable != null) {
                // The bitmap takes the drawable's intrinsic pixel size, and the bounds set below
                // make the drawable fill it exactly.
                val iconBitmap = Bitmap.createBitmap(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(iconBitmap)
                iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
                val iconColor = fragment.colorsManager.getColor(R.color.deliveryDetailsMapPin)

                iconDrawable.setTint(iconColor)
                iconDrawable.draw(canvas)

                // Existing markers are removed only when a pin icon could be built.
                map.clear()

                val target = MarkerIconTarget(fragment, iconColor, map, MarkerOptions().position(latLng), iconBitmap)
                fragment.imageLoader.loadImage(ImageLoadConfig.newBuilder(target)
                        .setImageName(fragment.context.getString(R.string.image_name_default_map_icon))
                        .build())
            }

            // This sits inside the coordinate check, so an address without coordinates leaves the
            // progress bar showing.
            fragment.loadingProgressBar.visibility = View.GONE
        }
    }
}
