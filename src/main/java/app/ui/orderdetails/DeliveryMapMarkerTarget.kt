/*
 * Turns a loaded image into a Google Maps marker icon and adds the marker, falling back to a
 * supplied bitmap when loading fails. Both paths set the icon on the shared MarkerOptions and then
 * pass it to addMarker, so its position and other settings must already be on it.
 */
package app.ui.orderdetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cache.BaseImageTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryMapWidget

class DeliveryMapMarkerTarget(
    private val deliveryMapWidget: DeliveryMapWidget,
    private val markerColor: Int,
    private val googleMap: GoogleMap,
    private val markerOptions: MarkerOptions,
    private val markerBitmap: Bitmap
) : BaseImageTarget() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))

        googleMap.addMarker(markerOptions)
    }

    override fun onResourceReady(resource: BitmapDrawable, transition: Transition<in BitmapDrawable>?) {
        // Tinting before drawing puts the tint into the pixels copied onto the new ARGB bitmap.
        resource.setTint(markerColor)

        val bitmap: Bitmap = Bitmap.createBitmap(resource.bitmap.width, resource.bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also { canvas ->
            resource.setBounds(0, 0, canvas.width, canvas.height)
            resource.draw(canvas)
        }
        // Scale is half the screen density. For example, density 3.0 gives 1.5 and turns a 40×60
        // bitmap into 60×90, while density 2.0 leaves the size unchanged.
        val scale = deliveryMapWidget.context.resources.displayMetrics.density / 2

        // Passing false turns off bilinear filtering during the resize.
        val scaledBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), false)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))

        googleMap.addMarker(markerOptions)
    }
}
