/*
 * Backs a ListView that shows one site's details: a summary row, then sections for special hours,
 * regular hours, delivery hours and amenities. The constructor takes its collaborators from the
 * Dagger component and works out the current hours on a calendar set to the site's time zone. It
 * then flattens each section into rows of (view type, index) pairs, with header rows using types 5
 * to 8 and item rows types 1 to 4. getView inflates one layout per type and caches a holder on
 * each view, then binds the row from the section stored under its item type.
 * onFavoriteClickListener must be assigned before the summary row is first bound.
 */
package app.site.details

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.cache.ImageLoader
import app.di.applySiteTimeZone
import app.di.getCurrentSiteHours
import app.di.highlightDayOfWeek
import app.di.inflate
import app.di.isLocationEnabled
import app.di.provideContext
import app.di.provideFavoriteCheckBoxUtil
import app.di.setAllOnClickListener
import app.favorites.FavoriteSiteToggler
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.time.CurrentSiteHours
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.norsarel.engage.api.nolo.model.site.NoloSiteAttribute
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

/**
 * attributes is read only during construction; a null or empty list leaves out the amenities
 * section.
 */
class SiteDetailsAdapter(var nearbySite: NoloNearbySite, attributes: List<NoloSiteAttribute>?) : BaseAdapter() {

    // Each row is (view type, index within its section)
    val rows: MutableList<Pair<Int, Int>> = ArrayList()

    /**
     * Maps an item view type (1 to 4) to the section that holds that type's data, in insertion
     * order.
     */
    val sections: LinkedHashMap<Int, SiteDetailSection> = LinkedHashMap()

    /**
     * Starts at 1 for the summary row, and addSection adds one per section, so it reaches 5 when
     * all four sections are present.
     */
    var sectionCount = 1

    /**
     * These injected fields are assigned by hand from the component in init, so each is set before
     * any row is built.
     */
    @Inject lateinit var stringsManager: IStringsManager
    @Inject lateinit var siteFormatter: ISiteFormatter
    @Inject lateinit var addressFormatter: IAddressFormatter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var customerButler: ICustomerButler
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var favoriteCheckBoxUtil: FavoriteSiteToggler
    @Inject lateinit var context: Context

    @Inject lateinit var siteButler: ISiteButler

    /**
     * Computed once in init from a calendar that applySiteTimeZone has adjusted for the site.
     */
    var currentSiteHours: CurrentSiteHours? = null

    /**
     * Being lateinit, binding a summary row that has a favorite checkbox before this is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onFavoriteClickListener: (Boolean, Boolean) -> Unit

    /**
     * Read through nearbySite on every access, so assigning a new nearbySite changes what the
     * summary row and the click listeners use, while rows and sections stay as built in init.
     */
    val site: NoloSite
        get() = nearbySite.site

    init {
        // The cast requires the injector to be the generated DaggerEngageComponent; any other type
        // throws ClassCastException here.
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        context = provideContext(engageComponent.engageModule)

        customerButler = engageComponent.provideCustomerButlerProvider.get()
        favoriteCheckBoxUtil = provideFavoriteCheckBoxUtil(engageComponent.engageModule)
        imageLoader = engageComponent.provideImageLoaderProvider.get()
        addressFormatter = engageComponent.provideAddressFormatterProvider.get()
        settingsButler = engageComponent.provideSettingsButlerProvider.get()
        siteFormatter = engageComponent.provideSiteFormatterProvider.get()
        stringsManager = engageComponent.provideStringsManagerProvider.get()

        siteButler = engageComponent.provideSiteButlerProvider.get()

        val specialEvents = siteButler.getSiteSpecialEvents(site)

        // getInstance starts in the device's zone, and the calendar is handed to applySiteTimeZone
        // before getCurrentSiteHours reads it.
        val calendar = Calendar.getInstance()
        applySiteTimeZone(site, calendar)
        currentSiteHours = getCurrentSiteHours(site, calendar)

        val hours = site.hours

        // The summary row always sits at position 0, ahead of every section.
        rows.add(Pair(0, 0))

        // Both checks must pass, so an empty event list adds no header.
        if (site.hasSpecialEvents() && specialEvents.isNotEmpty()) {
            addSection(5, 1, specialEvents, SiteDetailSection(specialEvents = specialEvents))
        }

        // Regular hours are always added, even when the list is empty, which gives a header with
        // no items.
        addSection(6, 2, hours, SiteDetailSection(siteHours = hours))

        // Delivery reuses the same hours list under type 3, so each day appears a second time,
        // formatted through the delivery formatters.
        if (settingsButler.doesSiteSupportDelivery(site.id) && siteButler.doesSiteHasDeliveryHours(site)) {
            addSection(7, 3, hours, SiteDetailSection(siteHours = hours))
        }

        if (!attributes.isNullOrEmpty()) {
            addSection(8, 4, attributes, SiteDetailSection(attributes = attributes))
        }
    }

    /**
     * Appends one header row, then one row per list index tagged with sectionType, and registers
     * the section under sectionType. For example, three events give rows (5,0), (1,0), (1,1),
     * (1,2). A second call with the same sectionType replaces the stored section but keeps the
     * rows from both calls.
     */
    fun addSection(headerType: Int, sectionType: Int, list: List<Any>, section: SiteDetailSection) {
        rows.add(Pair(headerType, 0))
        list.indices.mapTo(rows, { Pair(sectionType, it) })
        sectionCount += 1
        sections[sectionType] = section
    }

    /**
     * Returns null for the summary row and header rows, because no section is stored under type 0
     * or types 5 to 8.
     */
    override fun getItem(position: Int) = sections[rows[position].first]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Returns the number of distinct types. The type values run from 0 to 8, and ListView
     * requires every type to be below this count.
     */
    override fun getViewTypeCount() = 9

    override fun getCount() = rows.size

    /**
     * The first element of a row is both its view type and, for item rows, the key into sections.
     */
    override fun getItemViewType(position: Int) = rows[position].first

    /**
     * The holder is taken from the tag of the passed-in view when there is one. ListView only
     * passes back a view of the same type, so the casts below match the holder that was stored.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        var retView: View? = view
        var holder: Any?
        val viewType = getItemViewType(position)

        if (retView == null) {
            // Types 1, 2 and 3 fall through to the last branch and share the hours layout, while
            // types 5 to 8 share the header layout.
            if(viewType == 0) {
                retView = parent?.let { it.inflate(R.layout.view_site_details_main_item) }
                holder = MainItemHolder(retView)
            } else if(viewType == 4) {
                retView = parent?.let { it.inflate(R.layout.view_site_details_amenity_item) }
                holder = AmenityViewHolder(retView)
            } else if(viewType > 4) {
                retView = parent?.let { it.inflate(R.layout.view_site_details_header_item) }
                holder = HeaderItemHolder(retView)
            }  else {
                retView = parent?.let { it.inflate(R.layout.view_site_details_hours_item) }
                holder = HoursItemHolder(retView)
            }

            // Storing the holder as the tag lets a recycled view skip both inflation and the view
            // lookups.
            retView?.tag = holder
        } else {
            holder = retView.tag
        }

        // With a null parent, no view is inflated. The holder is still created with null fields
        // and bound, and getView returns null.
        holder?.let {
            when (viewType) {
                0 -> {
                    with(it as MainItemHolder) {
                        it.nameView?.text = site.name

                        it.favoriteCheckBox?.let {
                            // The toggler receives the site, the checkbox and the adapter's
                            // listener.
                            favoriteCheckBoxUtil.bindFavoriteCheckBox(site, it, onFavoriteClickListener)
                        }

                        it.addressLine1View?.text = site.addressLine1
                        it.addressLine2View?.text = addressFormatter.getFormattedCityStateAndPostal(site)

                        distanceView?.let {
                            val distance = addressFormatter.getReadableDistance(site)

                            // The distance text is shown only when location is enabled and the
                            // formatter returns non-empty text; otherwise the view is set to GONE.
                            if (isLocationEnabled(context) && !distance.isNullOrEmpty()) {
                                it.text = distance
                            } else {
                                it.visibility = View.GONE
                            }
                        }

                        // The placeholder drawable and tint are given alongside the named image.
                        imageLoader.load(
                            ImageLoadConfig
                                .newBuilder(directionsIcon)
                                .setImageName(context.getString(R.string.image_name_icon_navigate_site_info_card))
                                .setPlaceholderDrawableResourceId(R.drawable.ic_directions_white_48dp)
                                .setPlaceholderDrawableTintResourceId(R.color.homeSiteInfoCardNavigateButtonIconTint)
                                .build())

                        directionsGroup?.let {
                            // The listener reads the adapter's site at click time, not the site
                            // that was bound here.
                            it.setAllOnClickListener(DirectionsClickListener(this@SiteDetailsAdapter))
                        }

                        callNowGroup?.let {
                            // The call row needs both the settings flag and a non-empty phone
                            // number. When either is missing, callGroup is hidden, not
                            // callNowGroup.
                            if (settingsButler.callButtonEnabled &&
                                !site.phoneNumber.isNullOrEmpty()) {
                                phoneView?.text = site.phoneNumber

                                imageLoader.load(
                                    ImageLoadConfig
                                        .newBuilder(callIcon)
                                        .setImageName(context.getString(R.string.image_name_icon_call_site_info_card))
                                        .setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_48dp)
                                        .setPlaceholderDrawableTintResourceId(R.color.homeSiteInfoCardPhoneButtonIconTint)
                                        .build())

                                // The listener dials whatever phone URI the formatter returns for
                                // the adapter's site at click time.
                                it.setAllOnClickListener(DialClickListener(this@SiteDetailsAdapter, this))
                            } else {
                                callGroup?.visibility = View.GONE
                            }
                        }

                    }
                }

                1 -> {
                    getItem(position)?.let {
                        // sectionPosition comes from addSection, so it is a valid index into the
                        // list stored for this type.
                        val sectionPosition = rows[position].second
                        val specialEvent = (it as SiteDetailSection).specialEvents?.get(sectionPosition)

                        with(holder as HoursItemHolder) {
                            specialEvent?.let { specialEvent ->
                                dayName?.tag = 1
                                dayName?.text = siteFormatter.getSpecialEventDayString(specialEvent)
                                hoursLine1?.text = siteFormatter.getSpecialEventHoursString(specialEvent)
                            }
                        }
                    }
                }

                2 -> {
                    getItem(position)?.let {
                        val sectionPosition = rows[position].second
                        val hour = (it as SiteDetailSection).siteHours?.get(sectionPosition)

                        with(holder as HoursItemHolder) {
                            hour?.let { hour ->
                                dayName?.tag = 2
                                dayName?.text = siteFormatter.getDayOfWeekAsString(hour)
                                hoursLine1?.text = siteFormatter.getHourStringForSiteHour(site, hour)
                                // sectionPosition is passed as the day's index within the hours
                                // list.
                                highlightDayOfWeek(this@SiteDetailsAdapter, this, sectionPosition)
                            }
                        }
                    }
                }

                3 -> {
                    getItem(position)?.let {
                        val sectionPosition = rows[position].second
                        val hour = (it as SiteDetailSection).siteHours?.get(sectionPosition)

                        with(holder as HoursItemHolder) {
                            hour?.let { hour ->
                                dayName?.tag = 3
                                dayName?.text = siteFormatter.getDayOfWeekAsString(hour)
                                // Delivery rows take their first line from a delivery-specific
                                // formatter rather than the store-hours one.
                                hoursLine1?.text = siteFormatter.getHourStringForDelivery1(hour)

                                // The second line is shown only when the formatter returns one. A
                                // null result hides the line.
                                siteFormatter.getHourStringForDelivery2(hour)?.let {
                                    hoursLine2?.visibility = View.VISIBLE
                                    hoursLine2?.text = it
                                } ?: run {
                                    hoursLine2?.visibility = View.GONE
                                }

                                highlightDayOfWeek(this@SiteDetailsAdapter, this, sectionPosition)
                            }
                        }
                    }
                }

                4 -> {
                    getItem(position)?.let {
                        val sectionPosition = rows[position].second
                        // The attribute at sectionPosition supplies both the icon name and the
                        // label.
                        val attribute = (it as SiteDetailSection).attributes?.get(sectionPosition)

                        with(holder as AmenityViewHolder) {
                            attribute?.let { attribute ->
                                imageLoader.load(
                                    ImageLoadConfig
                                        .newBuilder(icon)
                                        .setImageName(String.format(context.getString(R.string.image_name_site_attribute_prefix), attribute.imageId.toString()))
                                        .setPlaceholderDrawableResourceId(R.drawable.ic_site_attribute)
                                        .setPlaceholderDrawableTintResourceId(R.color.siteAttributesIconTint)
                                        .build())

                                // The label's tag is set to the amenity view type, 4.
                                label?.tag = 4
                                label?.text = attribute.name
                            }
                        }
                    }
                }

                // Header rows read no section data; each one sets its title from stringsManager
                // and tags the text view with its own type.
                5 -> {
                    (holder as HeaderItemHolder).headerText?.text = stringsManager.get(R.string.Site_Details_Special_Hours_Header)
                    holder.headerText?.tag = 5
                }

                6 -> {
                    (holder as HeaderItemHolder).headerText?.text = stringsManager.get(R.string.Site_Details_Store_Hours_Header)
                    holder.headerText?.tag = 6
                }

                7 -> {
                    (holder as HeaderItemHolder).headerText?.text = stringsManager.get(R.string.Site_Details_Delivery_Hours_Header)
                    holder.headerText?.tag = 7
                }

                8 -> {
                    (holder as HeaderItemHolder).headerText?.text = stringsManager.get(R.string.Site_Details_Amenities_Header)
                    holder.headerText?.tag = 8

                }

                else -> {
                }
            }
        }

        // Null only when no parent was available to inflate into.
        return retView
    }
}
