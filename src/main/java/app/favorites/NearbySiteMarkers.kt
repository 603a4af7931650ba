/*
 * Draws nearby sites as small circular markers on a GoogleMap, frames the camera around them and,
 * when a site sits exactly at the given centre, opens that site's info window. showSites is the
 * entry point: it stores the site list, a siteId lookup and a fresh location-to-marker map, fits
 * the camera to the sites and then adds one marker per site. Marker icons are cached by site
 * condition, so each condition's bitmap is drawn once per instance. Dependencies are pulled from
 * the Dagger component in init, so they exist before any method runs. Marker clicks and a delayed
 * camera step are handled by MarkerClickListener and MarkerCameraRunnable, which are given this
 * instance.
 */
package app.favorites

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.os.Handler
import android.util.SparseArray
import app.site.details.SiteMapPinAdapter
import app.ui.tint.ThemeTinter
import com.google.gson.Gson
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.control.formatter.IContentFormatter
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject
import kotlin.math.abs

class NearbySiteMarkers constructor(private val googleMap: GoogleMap) {

    /**
     * Set only by showSites, so reading it earlier throws. toMap keeps the last site when a siteId
     * repeats.
     */
    lateinit var sitesById: Map<Int, NoloNearbySite>
    lateinit var nearbySites: List<NoloNearbySite>
    var onSiteSelected: ((NoloNearbySite) -> Unit)? = null
    lateinit var centerCoordinates: LatLng
    val markerInfoFactory = Gson()

    private val iconCache = SparseArray<BitmapDescriptor>()

    /**
     * Keyed by exact LatLng. Two sites at the same coordinates both get markers, but only the
     * later one stays in this map.
     */
    var markersByLocation = hashMapOf<LatLng, Marker>()


    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var contentFormatter: IContentFormatter

    @Inject
    lateinit var siteButler: ISiteButler

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            colorsManager = it.provideColorsManagerProvider.get()
            contentFormatter = it.provideContentFormatterProvider.get()
            siteButler = it.provideSiteButlerProvider.get()
        }
    }

    /**
     * The circle's centre is (sizeX, sizeX) and its radius is sizeY. This only centres correctly
     * on a square bitmap, which every caller here draws on.
     */
    private fun Canvas.drawColoredCircle(fill: Int, sizeX: Float, sizeY: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = fill
        drawCircle(sizeX, sizeX, sizeY, paint)
    }


    // Places latLng 200px above the screen centre
    fun buildCameraUpdate(latLng: LatLng): CameraUpdate = with(googleMap) {
        // The current target is projected to the screen, moved 200px down and mapped back, giving
        // the lat/lng offset for 200px at the current projection. Adding that offset to latLng
        // moves the target south of it. Example: if 200px down is 0.01° lower, the target becomes
        // latLng.latitude − 0.01. Zoom is raised to at least 11, so 8 becomes 11 and 14 stays 14.
        projection.toScreenLocation(cameraPosition.target)
                .let { centerPoint ->
                    projection.fromScreenLocation(Point(centerPoint.x, centerPoint.y + 200))
                }.let {
                    val latOffset = it.latitude - cameraPosition.target.latitude
                    val lngOffset = it.longitude - cameraPosition.target.longitude
                    val newLocation = LatLng(latLng.latitude + latOffset, latLng.longitude + lngOffset)
                    val cameraPosition = CameraPosition.Builder()
                            .target(newLocation)
                            .zoom(this.cameraPosition.zoom.let { zoom -> if (zoom > 11f) zoom else 11f })
                            .bearing(0f)
                            .tilt(0f)
                            .build()
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                    cameraUpdate
                }
    }

    fun moveCamera(latLng: LatLng) {
        googleMap.moveCamera(buildCameraUpdate(latLng))
    }

    internal fun showSites(centerCoordinates: LatLng, nearbySites: List<NoloNearbySite>) {
        this.centerCoordinates = centerCoordinates

        this.nearbySites = nearbySites
        sitesById = nearbySites.map {
            it.siteId to it
        }.toMap()



        // A new map is made on each call, so lookups only see this call's markers.
        this.markersByLocation = hashMapOf()
        val boundsBuilder = LatLngBounds.Builder()


        // Bounds use at most the first 10 sites
        run {
            // Each of the first 10 sites is added together with its mirror image through the
            // centre, so the centre stays in the middle of the bounds. Example: centre lat 10 and
            // site lat 9 gives latDist 1, so lat 11 is also included. The return skips only the
            // current item; the loop still visits the whole list.
            this.nearbySites.forEachIndexed { index, site ->
                if (index >= 10) return@forEachIndexed
                val lat = site.latitude
                val lng = site.longitude
                boundsBuilder.include(LatLng(lat, lng))
                val distLat = this.centerCoordinates.latitude
                val distLng = this.centerCoordinates.longitude

                val latDist = abs(distLat - lat)
                val lngDist = abs(distLng - lng)

                val possibleLAt = if (distLat > lat) distLat + latDist else distLat - latDist
                val possibleLng = if (distLng > lng) distLng + lngDist else distLng - lngDist

                boundsBuilder.include(LatLng(possibleLAt, possibleLng))
            }

            // LatLngBounds.Builder.build throws when no point was included, so an empty list must
            // skip it.
            if (this.nearbySites.isNotEmpty()) {
                val bounds = boundsBuilder.build()
                // update the camera
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))
            }
        }

        this.nearbySites.forEach {
            val position = LatLng(it.latitude, it.longitude)

            markersByLocation.put(position, googleMap.addMarker(MarkerOptions()
                    .position(position)
                    .anchor(0.5f, 0.5f)
                    .infoWindowAnchor(0.5f, 0.5f)
                    .snippet(markerInfoFactory.toJson(it))
                    .icon(siteButler.getSiteCondition(it).let { siteCondition ->
                        iconCache[siteCondition] ?: run {

                            // Three concentric circles on a 17dp square: a 17dp shadow, a 15dp
                            // outline and a 13dp fill coloured by condition. Conditions 0 and 2
                            // share the primary colour, and unknown values get their own colour.
                            val horizontalSpace = contentFormatter.dpToPx(17)

                            val bm = Bitmap.createBitmap(horizontalSpace, horizontalSpace, Bitmap.Config.ARGB_8888)
                            Canvas(bm).also {

                                it.drawColoredCircle(colorsManager.getThemeColor(R.color.locationsMapMarkerShadow), horizontalSpace / 2f, horizontalSpace / 2f)
                                it.drawColoredCircle(colorsManager.getThemeColor(R.color.locationsMapMarkerOutline), horizontalSpace / 2f, (contentFormatter.dpToPx(15)) / 2f)
                                val iconColor = when (siteCondition) {
                                    0 -> R.color.primary
                                    1 -> R.color.androidGray
                                    2 -> R.color.primary
                                    3 -> R.color.secondary
                                    else -> R.color.locationsMapMarkerOrderingUnknown
                                }
                                it.drawColoredCircle(colorsManager.getThemeColor(iconColor), horizontalSpace / 2f, contentFormatter.dpToPx(13) / 2f)
                            }

                            BitmapDescriptorFactory.fromBitmap(bm).also {
                                iconCache.put(siteCondition, it)
                            }
                        }
                    })))

            // Set on every pass, and each call replaces the last, so one listener remains. It is
            // never set when the list is empty.
            googleMap.setOnMarkerClickListener(MarkerClickListener(this))

        }
        googleMap.setInfoWindowAdapter(SiteMapPinAdapter())

        // Runs only when a marker's position equals the centre exactly. The zoom-≥11 animation to
        // the centre replaces the bounds animation started earlier.
        markersByLocation[this.centerCoordinates]?.let {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                    .target(LatLng(centerCoordinates.latitude, centerCoordinates.longitude))
                    .zoom(googleMap.cameraPosition.zoom.let { zoom -> if (zoom > 11f) zoom else 11f })
                    .bearing(0f)
                    .tilt(0f)
                    .build()))
            // Handler() binds to the calling thread's Looper, so showSites must run on a thread
            // that has one.
            Handler().postDelayed(MarkerCameraRunnable(googleMap, this, centerCoordinates), 100)

            it.showInfoWindow()
        }
    }
}
