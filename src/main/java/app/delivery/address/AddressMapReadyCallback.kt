package app.delivery.address

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.unionjoints.engage.R

/**
 * Sets up the map for one address. Nothing happens when the address has no coordinates.
 */
class AddressMapReadyCallback(val fragment: DeliveryAddressFragment, val address: CustomerAddress) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        // if there are LatLng coordinates
        address.latLng?.let { latLng ->
            // center the map on the address at zoom level 16
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))

            val mapUiSettings = map.uiSettings
            mapUiSettings.isMapToolbarEnabled = false

            // local pin drawable, used as the marker icon if the named map icon fails to load
            val markerIcon = ContextCompat.getDrawable(fragment.context, R.drawable.ic_location_off_black_48dp)
            markerIcon?.let { iconDrawable ->
                val iconBitmap = Bitmap.createBitmap(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(iconBitmap)
                iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
                // get the theme icon colour and set the pin icon tint to it
                val colour = fragment.colorsManager.getThemeColor(R.color.deliveryDetailsMapPin)
                iconDrawable.setTint(colour)
                iconDrawable.draw(canvas)
                // Runs before the marker is added, so the address marker added later by the target
                // is not affected.
                map.clear()
                // marker at the address position
                val markerOptions = MarkerOptions().position(latLng)
                // set the icon target with the themed icon and necessary
                // objects to update the marker icon
                val target = AddressMarkerTarget(fragment, colour, map, markerOptions, iconBitmap)
                fragment.imageLoader.loadImage(
                        ImageLoadConfig.newBuilder(target)
                                .setImageName(fragment.context.getString(R.string.image_name_default_map_icon))
                                .build()
                )

            }
        }
    }
}
