/*
 * Shows one nearby site as a card: its name, a favorite toggle, an info icon, the address, today's
 * hours, the distance, delivery hours and an order mode widget. The formatters, image loader and
 * favorite util are pulled from the app's Dagger component when the view is constructed. The three
 * click callbacks must be assigned before setup runs, because setup reads each of them, and
 * reading an unassigned lateinit throws. Each setup call rebinds every child from the given site.
 */
package app.sitesearch.map

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.ImageLoader
import app.di.isLocationEnabled
import app.di.provideFavoriteCheckBoxUtil
import app.favorites.FavoriteSiteToggler
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.ordering.OrderModeWidget
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

class SiteDetailCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var siteFormatter: ISiteFormatter
    @Inject
    lateinit var addressFormatter: IAddressFormatter
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var favoriteCheckBoxUtil: FavoriteSiteToggler

    /**
     * Receives two Boolean flags. It is passed unchanged to bindFavoriteCheckBox in setup.
     */
    internal lateinit var onFavoriteClickListener: (Boolean, Boolean) -> Unit
    /**
     * Called from the info icon with the nearbySite that was given to the most recent setup.
     */
    internal lateinit var infoIconOnClickListener: (NoloNearbySite) -> Unit
    /**
     * Handed to the order mode widget together with the whole nearbySite.
     */
    internal lateinit var onOrderModeClickListener: (NoloNearbySite, Int) -> Unit

    init {
        // Dependencies are taken straight from the component's providers
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        addressFormatter = component.provideAddressFormatterProvider.get()
        favoriteCheckBoxUtil = provideFavoriteCheckBoxUtil(component.engageModule)
        imageLoader = component.provideImageLoaderProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
        siteFormatter = component.provideSiteFormatterProvider.get()
        // The layout is inflated into this view itself, so the findViewById calls in setup search
        // this card's own children.
        inflate(context, R.layout.view_site_detail_carousel, this)
    }

    @SuppressLint("SetTextI18n")
    fun setup(nearbySite: NoloNearbySite) {
        val site = nearbySite.site
        findViewById<CustomTextView>(R.id.view_site_detail_carousel_site_name_tv).text = site.name

        // The favorite util handles the checkbox state and its click handling, and it receives
        // onFavoriteClickListener.
        findViewById<CustomCheckBox>(R.id.view_site_detail_carousel_favorite_site_cb)
                .let { favoriteCheckBoxUtil.bindFavoriteCheckBox(site, it, onFavoriteClickListener) }

        findViewById<CustomImageView>(R.id.view_site_detail_carousel_info_iv).apply {
            // The icon is loaded by an image name taken from a string resource. A tinted outline
            // drawable is shown as the placeholder.
            imageLoader.loadImage(ImageLoadConfig.newBuilder(this)
                    .setImageName(resources.getString(R.string.image_name_icon_site_search_details_icon))
                    .setPlaceholderDrawableResourceId(R.drawable.ic_info_outline_black_24dp)
                    .setPlaceholderDrawableTintResourceId(R.color.secondary)
                    .build())
            // The lambda captures this call's nearbySite, so the click reports the site that was
            // bound last.
            setOnClickListener { infoIconOnClickListener(nearbySite) }
        }

        findViewById<CustomTextView>(R.id.view_site_detail_carousel_site_address_tv).text = site.addressLine1

        findViewById<CustomTextView>(R.id.view_site_detail_carousel_store_hour_tv).also {
            // The hours come back as a Pair. The second part is appended after a space only when
            // it is non-empty. For example, ("9 AM - 5 PM", "Open") shows "9 AM - 5 PM Open" and
            // ("Closed", "") shows "Closed".
            siteFormatter.getCurrentDayHoursText(site).run { "$first${if (second.isNotEmpty()) " $second" else ""}" }.let { hoursText ->
                it.text = hoursText
            }
        }

        findViewById<CustomTextView>(R.id.view_site_detail_carousel_distance_tv).apply {
            val distance = addressFormatter.getReadableDistance(site)

            // The distance row is hidden unless isLocationEnabled returns true and a distance
            // text exists.
            if (!isLocationEnabled(context) || distance.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = distance
            }
        }

        findViewById<CustomTextView>(R.id.view_site_detail_carousel_delivery_hour_tv).apply {
            // Delivery hours are shown only when supportedObmeVo contains 2 and third-party
            // delivery is off. In every other case the row is hidden.
            if (!site.supportedObmeVo.contains(2) || settingsButler.isThirdPartyDeliveryEnabled) {
                visibility = View.GONE
            } else {
                text = siteFormatter.getCurrentDeliveryText(site)
            }
        }

        findViewById<OrderModeWidget>(R.id.view_site_detail_carousel_order_mode_w)
                .bindNearbySite(nearbySite, onOrderModeClickListener)
    }
}
