/*
 * Drives the site search list as a RecyclerView adapter whose rows are described by siteEntries,
 * each entry pairing a row type with a key into nearbySitesById, or -1 for rows that show no site.
 * Construction fills the services from the Dagger component and seeds a favorites header and empty
 * row when a user is signed in, followed by a nearby header and empty row. getItemViewType shifts
 * nearby types down to the favorite ones when nobody is signed in. onCreateViewHolder and
 * onBindViewHolder switch on that shifted type to pick one of three holders and fill it. Click
 * callbacks come from outside through the lateinit listener properties.
 */
package app.site.details

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cache.ImageLoader
import app.di.inflateView
import app.di.isLocationEnabled
import app.di.provideFavoriteCheckBoxUtil
import app.di.setPrimaryButtonStroke
import app.favorites.FavoriteSiteToggler
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import java.util.HashMap
import java.util.LinkedList
import javax.inject.Inject
import unnamed.NearbySiteClickListener

class SiteSearchListAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These must be assigned before site rows bind: onOrderModeClickListener and
     * onFavoriteClickListener are read during binding, and reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onMapLocationClickListener: (NoloNearbySite) -> Unit
    lateinit var onInfoClickListener: (NoloNearbySite) -> Unit
    lateinit var onOrderModeClickListener: (NoloNearbySite, Int) -> Unit
    lateinit var onManageSettingsClickListener: () -> Unit
    lateinit var onFavoriteClickListener: (Boolean, Boolean) -> Unit

    /**
     * Row order of the list; first is a ViewType constant and second is a site key into
     * nearbySitesById, or -1 for headers and empty rows.
     */
    val siteEntries: LinkedList<Pair<Int, Int>> = LinkedList()
    /**
     * Sites for site rows, keyed by the second value of their siteEntries entry.
     */
    val nearbySitesById: HashMap<Int, NoloNearbySite> = HashMap()

    @Inject
    lateinit var colorManager: ThemeTinter

    @Inject
    lateinit var siteFormatter: ISiteFormatter

    @Inject
    lateinit var addressFormatter: IAddressFormatter

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var stringManager: IStringsManager

    @Inject
    lateinit var customerButler: ICustomerButler

    @Inject
    lateinit var favoriteCheckBoxUtil: FavoriteSiteToggler

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Each nearby constant equals its favorite counterpart plus 3; getItemViewType relies on this
     * offset.
     */
    private object ViewType {

        const val FAVORITE_HEADER = 0
        const val FAVORITE_SITE = 1
        const val FAVORITE_EMPTY = 2

        const val NEARBY_HEADER = 3
        const val NEARBY_SITE = 4
        const val NEARBY_EMPTY = 5
    }

    init {
        // The @Inject fields are assigned by hand here from the component's providers, so each one
        // is set by the time construction ends; a non-Dagger injector makes the cast throw.
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        addressFormatter = engageComponent.provideAddressFormatterProvider.get()
        colorManager = engageComponent.provideColorsManagerProvider.get()
        siteFormatter = engageComponent.provideSiteFormatterProvider.get()
        settingsButler = engageComponent.provideSettingsButlerProvider.get()
        stringManager = engageComponent.provideStringsManagerProvider.get()
        customerButler = engageComponent.provideCustomerButlerProvider.get()
        favoriteCheckBoxUtil = provideFavoriteCheckBoxUtil(engageComponent.engageModule)
        imageLoader = engageComponent.provideImageLoaderProvider.get()


        // Sign-in state is read once here to decide whether the favorites section exists; when
        // signed out, the list starts with just two rows.
        if (customerButler.isUserAuthenticated()) {
            siteEntries.add(Pair(ViewType.FAVORITE_HEADER, -1))
            siteEntries.add(Pair(ViewType.FAVORITE_EMPTY, -1))
        }
        siteEntries.add(Pair(ViewType.NEARBY_HEADER, -1))
        siteEntries.add(Pair(ViewType.NEARBY_EMPTY, -1))
    }

    override fun getItemCount(): Int {
        return siteEntries.size
    }

    /**
     * The id is simply the position, so a row's id changes whenever entries before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: when signed out, NEARBY_HEADER 3 becomes 0 and NEARBY_EMPTY 5 becomes 2, so
        // those rows bind through the favorite branches.
        val viewType = siteEntries[position].first
        // Without a signed-in user the nearby section takes the first section's view types
        return if (customerButler.isUserAuthenticated()) viewType
        else viewType - 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Reached by the favorites header and, when signed out, by the shifted nearby header;
            // the text falls back to the nearby title in the second case, and the header view
            // stays hidden either way.
            ViewType.FAVORITE_HEADER -> {
                val sectionHeaderViewHolder = holder as SectionHeaderViewHolder
                sectionHeaderViewHolder.headerView.setVisibility(View.GONE)
                sectionHeaderViewHolder.headerTextView.setText(
                    stringManager.get(
                        if (customerButler.isUserAuthenticated()) R.string.Site_Search_List_Favorite_Sites_Header
                        else R.string.Site_Search_List_Nearby_Sites_Header
                    )
                )
            }
            ViewType.NEARBY_HEADER -> {
                val sectionHeaderViewHolder = holder as SectionHeaderViewHolder
                // Shows the header view only while signed in; when signed out, nearby headers are
                // remapped to FAVORITE_HEADER and handled in the branch above.
                sectionHeaderViewHolder.headerView.setVisibility(
                    if (customerButler.isUserAuthenticated()) View.VISIBLE
                    else View.GONE
                )
                sectionHeaderViewHolder.headerTextView.setText(
                    stringManager.get(R.string.Site_Search_List_Nearby_Sites_Header)
                )
            }
            ViewType.FAVORITE_SITE,
            ViewType.NEARBY_SITE -> {
                with(holder as SiteItemViewHolder) {
                    // A key missing from nearbySitesById, or a null site field, binds nothing and
                    // leaves the recycled holder's earlier content in place.
                    nearbySitesById[siteEntries[position].second]
                        ?.also { nearbySite ->
                            nearbySite.site?.also { site ->
                                siteNameView.setText(site.name)

                                siteAddressView.setText(site.addressLine1)
                                val distance = addressFormatter.getReadableDistance(site)
                                // Distance is shown only with location enabled and a non-empty
                                // text. Otherwise it is hidden.
                                if (isLocationEnabled(activity) && distance.isNullOrEmpty().not()) {
                                    distanceView.setText(distance)
                                    distanceView.setVisibility(View.VISIBLE)
                                } else {
                                    distanceView.setVisibility(View.GONE)
                                }

                                val pair = siteFormatter.getCurrentDayHoursText(site)
                                // The second part is appended after a space only when it is
                                // non-empty: a pair of "Open" and "until 9 PM" gives "Open until 9
                                // PM", while "Closed" and "" gives "Closed".
                                hoursView.setText("${pair.first}${(if (pair.second.length > 0) " ${pair.second}" else "")}")

                                // Delivery hours appear only when the site's supportedObmeVo list
                                // contains 2 and third-party delivery is off; both other cases
                                // hide the view.
                                if (nearbySite.site.supportedObmeVo.contains(2)) {
                                    if (!settingsButler.isThirdPartyDeliveryEnabled()) {
                                        deliveryHoursView.setText(siteFormatter.getCurrentDeliveryText(site))
                                        deliveryHoursView.setVisibility(View.VISIBLE)
                                    } else {
                                        deliveryHoursView.setVisibility(View.GONE)
                                    }
                                } else {
                                    deliveryHoursView.setVisibility(View.GONE)
                                }

                                favoriteCheckBoxUtil.bindFavoriteCheckBox(
                                    site,
                                    favoriteCheckBox,
                                    onFavoriteClickListener
                                )
                                // A box that the favorite binding set to GONE is switched to
                                // INVISIBLE so it still occupies its layout space.
                                if (favoriteCheckBox.visibility == View.GONE) favoriteCheckBox.setVisibility(
                                    View.INVISIBLE
                                )

                                // Each icon prefers a preloaded bitmap from the image loader and
                                // falls back to a bundled drawable tinted with the secondary theme
                                // color.
                                val mapLocationImage =
                                    imageLoader.images[R.string.image_name_icon_site_search_map_icon]?.bitmap
                                if (mapLocationImage != null) {
                                    mapLocationIcon.setImageBitmap(mapLocationImage)
                                } else {
                                    mapLocationIcon.setImageResource(R.drawable.ic_map_24px)
                                    colorManager.tintImageView(
                                        mapLocationIcon,
                                        R.color.secondary
                                    )
                                }
                                // Both icons get a NearbySiteClickListener built from this holder,
                                // this adapter and the site; they differ only in the first
                                // argument, which is 0 here and 1 for the info icon.
                                mapLocationIcon.setOnClickListener(
                                    NearbySiteClickListener(
                                        0,
                                        this,
                                        this@SiteSearchListAdapter,
                                        nearbySite
                                    )
                                )

                                val siteInfoImage =
                                    imageLoader.images[R.string.image_name_icon_site_search_details_icon]?.bitmap
                                if (siteInfoImage != null) {
                                    siteInfoIcon.setImageBitmap(siteInfoImage)
                                } else {
                                    siteInfoIcon.setImageResource(R.drawable.ic_info_outline_black_24dp)
                                    colorManager.tintImageView(siteInfoIcon, R.color.secondary)
                                }
                                siteInfoIcon.setOnClickListener(
                                    NearbySiteClickListener(
                                        1,
                                        this,
                                        this@SiteSearchListAdapter,
                                        nearbySite
                                    )
                                )
                                orderModeWidget.bindNearbySite(nearbySite, onOrderModeClickListener)
                            }
                        }
                }
            }
            ViewType.FAVORITE_EMPTY,
            ViewType.NEARBY_EMPTY -> {
                val emptySiteViewHolder = holder as EmptySiteViewHolder
                // This uses the shifted type, so a signed-out nearby empty row (5 - 3 = 2) also
                // counts as favorite here; the isAuthenticated check then keeps it away from the
                // favorites message.
                val isFavorite = getItemViewType(position) == ViewType.FAVORITE_EMPTY
                val isAuthenticated = customerButler.isUserAuthenticated()
                val isLocationServicesEnabled = isLocationEnabled(activity)

                // A signed-in favorites row gets the no-favorites text; any other row gets the
                // no-nearby text when location is on, or the location service prompt when it is
                // off.
                val message =
                    when {
                        (isFavorite && isAuthenticated) -> R.string.Site_Search_List_No_Favorite_Sites_Body
                        isLocationServicesEnabled -> R.string.Site_Search_List_No_Nearby_Sites_Body
                        else -> R.string.Site_Search_List_Location_Service_Message
                    }
                emptySiteViewHolder.tvLabel.setText(stringManager.get(message))

                val locationSettingButton = emptySiteViewHolder.ibLocationSetting
                // The settings button is hidden for signed-in favorites rows and for rows shown
                // while location is on. It is shown only when location is off, with a
                // secondary-colored stroke of width 2 and matching text.
                if (isFavorite && isAuthenticated) {
                    locationSettingButton.setVisibility(View.GONE)
                } else {
                    if (!isLocationServicesEnabled) {
                        locationSettingButton.setVisibility(View.VISIBLE)
                        val color = colorManager.getThemeColor(R.color.secondary)
                        setPrimaryButtonStroke(activity, locationSettingButton, 2, color)
                        locationSettingButton.setTextColor(color)
                        locationSettingButton.setText(stringManager.get(R.string.Site_Search_List_Location_Service_Manage_Settings_Button))
                        locationSettingButton.setOnClickListener(
                            LocationRequestClickListener(this)
                        )
                    } else {
                        locationSettingButton.setVisibility(View.GONE)
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header types share one holder and site types share another; the else branch builds the
        // empty-row holder for FAVORITE_EMPTY, NEARBY_EMPTY and any other type value.
        when (viewType) {
            ViewType.NEARBY_HEADER,
            ViewType.FAVORITE_HEADER -> {
                return SectionHeaderViewHolder(
                    parent.inflateView(
                        R.layout.view_site_search_list_section_header
                    )
                )
            }
            ViewType.NEARBY_SITE,
            ViewType.FAVORITE_SITE -> {
                return SiteItemViewHolder(
                    parent.inflateView(
                        R.layout.view_site_search_list_item
                    )
                )
            }
            else -> {
                return EmptySiteViewHolder(
                    parent.inflateView(
                        R.layout.view_site_search_list_empty_item
                    )
                )
            }
        }
    }
}
