/*
 * Shows a delivery-tracking map for one pending order. setupDeliveryMap gathers the customer
 * location from the order, the store location from the site coordinates and, when the delivery
 * status has a courier, the driver location, then passes them to a DeliveryMapReadyCallback
 * through getMapAsync, which calls back once the map is ready. The companion helper
 * addDeliveryMarker renders a drawable into a bitmap, builds marker options and hands both, with a
 * theme color, to a DeliveryMapMarkerTarget loaded through the image loader; it reads the widget's
 * imageLoader and colorsManager, so it needs an initialized widget.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cache.ImageLoader
import app.ui.orderdetails.DeliveryMapMarkerTarget
import app.ui.orderdetails.DeliveryMapReadyCallback
import app.ui.tint.ThemeTinter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.custom.layout.CustomMapView
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryStatusResult
import com.unionjoints.engage.R
import javax.inject.Inject

class DeliveryMapWidget(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Origin used for the marker drawable's bounds.
         */
        const val defaultZero = 0

        @JvmStatic
        fun addDeliveryMarker(
                deliveryMapWidget: DeliveryMapWidget,
                googleMap: GoogleMap,
                location: LatLng,
                drawableId: Int,
                imageNameId: Int,
                centerAnchor: Boolean) {
            val context = deliveryMapWidget.context
            // A drawable id that resolves to null adds no marker.
            ContextCompat.getDrawable(context, drawableId)?.let { markerDrawable ->
                val markerBitmap = Bitmap.createBitmap(markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(markerBitmap)
                markerDrawable.setBounds(defaultZero, defaultZero, canvas.width, canvas.height)
                // The theme color is passed to the target with the bitmap; the bitmap itself is
                // drawn in the drawable's own colors.
                val markerColor = deliveryMapWidget.colorsManager.getThemeColor(R.color.deliveryDetailsMapPin)
                markerDrawable.draw(canvas)
                val markerOptions = MarkerOptions().apply {
                    position(location)
                    // An anchor of 0.5, 0.5 centers the marker image on the location; otherwise
                    // the Google Maps default anchor at the bottom center of the image is kept.
                    if (centerAnchor) {
                        anchor(0.5F, 0.5F)
                    }
                }
                val target = DeliveryMapMarkerTarget(deliveryMapWidget, markerColor, googleMap, markerOptions, markerBitmap)
                // Loading the named image drives the target, which also receives the bitmap drawn
                // above.
                deliveryMapWidget.imageLoader.loadImage(ImageLoadConfig.newBuilder(target)
                        .setImageName(deliveryMapWidget.context.getString(imageNameId))
                        .build())
            }
        }
    }

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var colorsManager: ThemeTinter
    @Inject lateinit var orderButler: IOrderButler

    private val mapView: CustomMapView

    /**
     * Read-only access to the inflated map view for callers outside the widget.
     */
    val deliveryStatusMapView: CustomMapView
        get() = mapView

    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        imageLoader = injector.provideImageLoaderProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        orderButler = injector.provideOrderButlerProvider.get()
        ViewGroup.inflate(context, R.layout.widget_delivery_map, this)
        mapView = findViewById(R.id.view_delivery_map_mv)
    }

    fun setupDeliveryMap(pendingOrder: PendingOrder) {
        // Create Map Ready Call Back using properties from pendingOrder
        val deliveryStatusData: NoloDeliveryStatusResult? = orderButler.getDeliveryStatus(pendingOrder.orderId)
        // Null when there is no status or no courier, and the callback then gets null for the
        // driver.
        val deliveryDriverLocation: LatLng? = deliveryStatusData?.deliveryStatus?.courier?.let {
            LatLng(it.deliveryLocation.latitude, it.deliveryLocation.longitude)
        }
        val customerLocation = pendingOrder.deliveryLocation
        // The store position is built from the site's latitude and longitude, while the customer
        // position is taken from the order as it is.
        val storeLocation = LatLng(pendingOrder.site.latitude, pendingOrder.site.longitude)
        val deliveryMapReadyCallback = DeliveryMapReadyCallback(this, customerLocation, storeLocation, deliveryDriverLocation)
        // Then obtain map view and set the call back
        mapView.getMapAsync(deliveryMapReadyCallback)
    }
}
