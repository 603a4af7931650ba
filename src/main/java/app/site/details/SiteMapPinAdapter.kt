/*
 * Builds the map's info window content for a site marker. The marker's snippet is parsed with Gson
 * as a site, the site butler rates that site's condition, and the resulting code picks an icon, a
 * content description string and a tint color, keeping the defaults for any other code. A
 * preloaded bitmap from the image loader, keyed by that string, replaces the drawable when present
 * and is scaled by screen density; otherwise the drawable is tinted. Dependencies are pulled from
 * the Dagger component in init, so the adapter is usable as soon as it is constructed.
 */
package app.site.details

import android.content.Context
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import app.cache.ImageLoader
import app.di.provideContext
import app.ui.tint.ThemeTinter
import com.google.gson.Gson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.logging.EngageLogger
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

internal class SiteMapPinAdapter : GoogleMap.InfoWindowAdapter {
    val layoutInflater: LayoutInflater

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var siteButler: ISiteButler

    @Inject
    lateinit var engageLogger: EngageLogger

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        // The injector is cast to the concrete component so its providers can be read directly;
        // any other injector type makes construction throw ClassCastException.
        val engageComponent =
            EngageDaggerManager.getInjector() as DaggerEngageComponent
        context = provideContext(engageComponent.engageModule)
        colorsManager = engageComponent.provideColorsManagerProvider.get()
        siteButler = engageComponent.provideSiteButlerProvider.get()
        engageLogger = engageComponent.provideEngageLoggerProvider.get()
        imageLoader = engageComponent.provideImageLoaderProvider.get()

        layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getInfoContents(marker: Marker): View? {
        @LayoutRes val layout = R.layout.view_custom_map_pin
        var imageRes = R.drawable.ic_location_off_black_48dp
        var imageContentDescriptionRes = R.string.image_name_default_map_icon
        // Defaults apply when the condition code matches no branch or when parsing throws
        // NumberFormatException: the location-off drawable, the default description and the
        // unknown-ordering color.
        var siteConditionColor = R.color.locationsMapPinOrderingUnknown

        try {
            // The marker carries the site as JSON
            val siteJson = try {
                marker.snippet
            } catch (e: RemoteException) {
                // A RemoteException from reading the snippet is rethrown unchecked, and the catch
                // below handles only NumberFormatException, so it leaves this method.
                throw RuntimeRemoteException(e)
            }
            val site = Gson().fromJson<NoloNearbySite>(
                siteJson,
                NoloNearbySite::class.java
            )
            when (siteButler.getSiteCondition(site)) {
                2 -> {
                    imageContentDescriptionRes = R.string.image_name_on_map_icon
                    imageRes = R.drawable.ic_location_on_black_48dp
                    siteConditionColor = R.color.locationsMapPinOrderingAvailable
                }
                // Code 1 keeps the default location-off drawable and changes only the description
                // and the color.
                1 -> {
                    imageContentDescriptionRes = R.string.image_name_off_map_icon
                    siteConditionColor = R.color.locationsMapPinOrderingUnavailable
                }
                3 -> {
                    imageContentDescriptionRes = R.string.image_name_on_map_icon_drive_thru
                    imageRes = R.drawable.ic_location_on_black_48dp
                    siteConditionColor = R.color.secondary
                }
            }
        } catch (nfe: NumberFormatException) {
            engageLogger.d("SiteMapPinAdapter", nfe.message.orEmpty())
        }

        val view = layoutInflater.inflate(layout, null)
        val pin = view.findViewById<ImageView>(R.id.view_custom_map_pin_iv)
        // Bitmaps are looked up by the description string resource id, so each condition can have
        // its own preloaded image.
        val bitmap = imageLoader.images[imageContentDescriptionRes]?.bitmap

        if (bitmap != null) {
            // The size is scaled by density / 2: at density 3.0 a 96x96 bitmap is laid out at
            // 144x144 px, at 2.0 it stays 96x96, and at 1.0 it shrinks to 48x48.
            val pixelMultiplierForDownsampling = pin.context.resources.displayMetrics.density / 2f
            pin.layoutParams.height = (bitmap.height * pixelMultiplierForDownsampling).toInt()
            pin.layoutParams.width = (bitmap.width * pixelMultiplierForDownsampling).toInt()
            pin.setImageBitmap(bitmap)
            pin.requestLayout()
            pin.setTag(pin.context.getString(imageContentDescriptionRes))
        } else {
            pin.setImageResource(imageRes)
            // Only the drawable fallback is tinted; a loaded bitmap is shown with its own colors.
            colorsManager.tintImageView(pin, siteConditionColor)
        }

        return view
    }

    /**
     * Returning null here makes the map use its default frame around the view returned by
     * getInfoContents().
     */
    override fun getInfoWindow(marker: Marker): View? = null
}
