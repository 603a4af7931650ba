/*
 * Supplies the address marker icon once an image load finishes. If the load fails, the marker uses
 * the local pin bitmap it was given, which is already tinted. If the load succeeds, it tints the
 * loaded image, redraws it into a new bitmap and scales it. Both outcomes add one marker to the
 * map using the shared MarkerOptions.
 */
package app.delivery.address

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.cache.BaseImageTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

class AddressMarkerTarget(val fragment: DeliveryAddressFragment,
                          @param:ColorInt val pinColor: Int,
                          val map: GoogleMap,
                          val markerOptions: MarkerOptions,
                          val bitmap: Bitmap) : BaseImageTarget() {

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))

        map.addMarker(markerOptions)
    }

    override fun onResourceReady(resource: BitmapDrawable, transition: Transition<in BitmapDrawable>?) {
        // apply tints the loaded drawable itself and returns it, so tintedDrawable and resource
        // are the same object.
        val tintedDrawable = resource.apply { resource.setTint(pinColor) }
        val tintedBitmap = Bitmap.createBitmap(tintedDrawable.bitmap.width, tintedDrawable.bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(tintedBitmap).also { canvas ->
            tintedDrawable.setBounds(0, 0, canvas.width, canvas.height)
            tintedDrawable.draw(canvas)
        }
        val context: Context = fragment.context
        val scale = context.resources.displayMetrics.density
        val pixelsSize = (48 * scale).toInt()
        // The value is width times pixelsSize, divided by height, in integer maths. For example, a
        // 96×96 image at density 2 gives 96*96/96 = 96. It is used for both sides, so the icon is
        // always square.
        val aspectScaleFactor = tintedBitmap.width * pixelsSize / tintedBitmap.height
        val scaledMarkerIconBitmap = Bitmap.createScaledBitmap(tintedBitmap, aspectScaleFactor, aspectScaleFactor, true)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(scaledMarkerIconBitmap))

        map.addMarker(markerOptions)
    }

}
