/*
 * Builds a map marker icon from an image loaded asynchronously. On success, the loaded drawable is
 * tinted with the given color, drawn into a new ARGB bitmap, scaled by half the screen density,
 * and set as the marker icon. On failure, the bitmap passed in at construction becomes the icon.
 * In both cases the marker is added to the map only from these callbacks, so the marker options
 * must be fully set before the load starts.
 */
package app.ui.orderdetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cache.BaseImageTarget
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreInfoDetailsWidget

internal class MarkerBitmapTarget(
        private val widget: StoreInfoDetailsWidget,
        private val color: Int,
        private val map: GoogleMap,
        private val options: MarkerOptions,
        private val bitmap: Bitmap
) : BaseImageTarget() {
    override fun onResourceReady(resource: BitmapDrawable, transition: com.bumptech.glide.request.transition.Transition<in BitmapDrawable>?) {
        resource.setTint(color)
        // This local bitmap shadows the constructor bitmap, which is used only by onLoadFailed.
        val bitmap = Bitmap.createBitmap(resource.bitmap.width, resource.bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also { canvas ->
            resource.setBounds(0, 0, canvas.width, canvas.height)
            resource.draw(canvas)
        }
        // The scale is density / 2. On a density-3 screen, a 40 px wide image becomes (1.5 × 40) =
        // 60 px wide.
        val scaleFactor = widget.context.run {
            resources.displayMetrics.density / 2.0f
        }
        val scaledWidth = (scaleFactor * bitmap.width).toInt()
        val scaledHeight = (scaleFactor * bitmap.height).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)

        options.icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
        map.addMarker(options)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)

        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        map.addMarker(options)
    }
}
