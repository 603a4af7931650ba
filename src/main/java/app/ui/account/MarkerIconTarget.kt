/*
 * Glide image target that adds a map marker for DeliveryAddressFragment. A loaded image is tinted,
 * redrawn into a new bitmap 48dp tall and used as the marker icon. A failed load falls back to the
 * bitmap passed in.
 */
package app.ui.account

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cache.BaseImageTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

internal class MarkerIconTarget(
    private val fragment: DeliveryAddressFragment,
    private val tintColor: Int,
    private val map: GoogleMap,
    private val markerOptions: MarkerOptions,
    private val bitmap: Bitmap
) : BaseImageTarget() {

    override fun onLoadFailed(placeholder: Drawable?) {
        super.onLoadFailed(placeholder)
        map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
    }

    override fun onResourceReady(resource: BitmapDrawable, transition: Transition<in BitmapDrawable>?) {
        resource.setTint(tintColor)
        val bitMap = resource.bitmap

        // Marker height of 48dp, width keeps the image's aspect ratio
        val dimension = (48 * fragment.context.resources.displayMetrics.density).toInt()
        // Width is scaled by the same factor as the height. At density 2.0 the dimension is 96, so
        // a 60x120 image becomes 48x96, and integer division drops any fraction.
        val newWidth = bitMap.width * dimension / bitMap.height
        val updatedBitmap = Bitmap.createBitmap(newWidth, dimension, Bitmap.Config.ARGB_8888)
        resource.setBounds(0, 0, newWidth, dimension)
        resource.draw(Canvas(updatedBitmap))

        map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(updatedBitmap)))
    }
}
