/*
 * Builds the cart drawer's how, from, to and when rows from the current cart and settings state,
 * and wires tap handling for them. In init, every collaborator is pulled from the Dagger
 * component, the layout is inflated and the row views are looked up. Then refresh() fills each row
 * once, and it can be called again later to redraw from the butlers' current values. For each
 * section, refresh() decides the text, visibility, clickability and pencil icon, and tappable rows
 * get click listeners that receive this widget. A CartDrawerDetailsListener is stored separately
 * through setDetailsListener.
 */
package com.norsarel.ao.core.ui.menu.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.tint.ThemeTinter
import app.cache.ImageLoader
import app.cart.drawer.OrderDetailsAddressClickListener
import app.cart.drawer.OrderModeClickListener
import app.cart.drawer.SiteSelectionClickListener
import app.cart.drawer.TimeSelectionClickListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

/**
 * A widget for the CartDrawer that contains rows to change how/where/when.
 * It consists of [R.layout.widget_cart_drawer_details] layout
 */
class CartDrawerDetailsWidget
    /**
     * Sole constructor.
     *
     * @param context the parent context.
     * @param attrs   the layout XML-defined attributes.
     */
    (context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Address formatter
     */
    @Inject
    lateinit var addressFormatter: IAddressFormatter

    /**
     * Cart butler
     */
    @Inject
    lateinit var cartButler: ICartButler

    /**
     * Colors manager
     */
    @Inject
    lateinit var colorsManager: ThemeTinter

    /**
     * Image loader
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Settings butler
     */
    @Inject
    lateinit var settingsButler: ISettingsButler

    /**
     * Strings manager
     */
    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * Time formatter
     */
    @Inject
    lateinit var timeFormatter: ITimeFormatter

    /**
     * Details listener
     */
    private lateinit var cartDrawerDetailsListener: CartDrawerDetailsListener

    /**
     * Change how details
     */
    private val howDetails: CartDrawerDetailsView

    /**
     * Change where details (from)
     */
    private val fromDetails: CartDrawerDetailsView

    /**
     * Change where details (to)
     */
    private val toDetails: CartDrawerDetailsView

    /**
     * Change where to divider.
     */
    private val toDivider: View

    /**
     * Change when details
     */
    private val atDetails: CartDrawerDetailsView

    /**
     * Change when divider.
     */
    private val atDivider: View

    /**
     * Initializes the widget
     */
    init {
        // Each @Inject field is assigned by hand from the component's providers, so all of them
        // are set before refresh() reads them at the end of init. The cast throws if the injector
        // is a different component type.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        addressFormatter = injector.provideAddressFormatterProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        timeFormatter = injector.provideTimeFormatterProvider.get()
        // Attaches the layout's children to this widget, and the row lookups that follow depend on
        // it.
        LinearLayout.inflate(context, R.layout.widget_cart_drawer_details, this)
        howDetails = findViewById<CartDrawerDetailsView>(R.id.widget_cart_drawer_details_how)
        fromDetails = findViewById<CartDrawerDetailsView>(R.id.widget_cart_drawer_details_from)
        toDetails = findViewById<CartDrawerDetailsView>(R.id.widget_cart_drawer_details_to)
        toDivider = findViewById<View>(R.id.widget_cart_drawer_details_to_divider)
        atDetails = findViewById<CartDrawerDetailsView>(R.id.widget_cart_drawer_details_at)
        atDivider = findViewById<View>(R.id.widget_cart_drawer_details_at_divider)
        // The first fill runs before any listener can be set, and refresh() itself never reads
        // cartDrawerDetailsListener.
        refresh()
    }

    /**
     * Sets up the details listener.
     *
     * @param cartDrawerDetailsListener details listener
     */
    fun setDetailsListener(cartDrawerDetailsListener: CartDrawerDetailsListener) {
        // Only stores the listener, replacing any earlier one; refresh() does not use it.
        this.cartDrawerDetailsListener = cartDrawerDetailsListener
    }

    // Reading this before setDetailsListener has been called throws
    // UninitializedPropertyAccessException, because the backing field is lateinit.
    val detailsListener: CartDrawerDetailsListener
        get() = cartDrawerDetailsListener

    /**
     * Refresh.
     */
    fun refresh() {
        // how
        if (cartButler.isTableService) {
            // Under table service the how row is hidden, and none of its text, click handling or
            // icon is touched.
            howDetails.setVisibility(View.GONE)
        } else {
            howDetails.tvTitle.setText(stringsManager.get(R.string.Cart_Order_Details_How))
            // body
            val orderMode = cartButler.orderMode
            val orderModeStringRes: Int
            // Maps the cart's order mode to a label. 2 gives delivery, 4 gives curbside and 16
            // gives dine-in. Any other value, for example 8, falls back to pick-up.
            when (orderMode) {
                2 -> orderModeStringRes = R.string.Ordering_Order_Mode_Delivery
                4 -> orderModeStringRes = R.string.Ordering_Order_Mode_Curbside
                16 -> orderModeStringRes = R.string.Ordering_Order_Mode_Dine_In
                else -> orderModeStringRes = R.string.Ordering_Order_Mode_Pick_Up
            }
            howDetails.tvBody.setText(stringsManager.get(orderModeStringRes))
            // interaction
            val site = cartButler.cartSite
            // Order mode is editable only when the cart has a site whose supportedObmeVo list is
            // non-empty. A null site, a null list or an empty list makes the row non-clickable,
            // and the pencil becomes INVISIBLE, so it still takes up its space.
            if (site != null) {
                val supportedObmeVo = site.supportedObmeVo
                if (supportedObmeVo == null || supportedObmeVo.isEmpty()) {
                    howDetails.setClickable(false)
                    howDetails.ivEditPencil.setVisibility(View.INVISIBLE)
                } else {
                    howDetails.setClickable(true)
                    // The listener is given this widget rather than the row view.
                    howDetails.setOnClickListener(OrderModeClickListener(this))
                    howDetails.ivEditPencil.setVisibility(View.VISIBLE)
                }
            } else {
                howDetails.setClickable(false)
                howDetails.ivEditPencil.setVisibility(View.INVISIBLE)
            }
            // icon
            imageLoader.loadImage(
                ImageLoadConfig.newBuilder(howDetails.ivIcon)
                  .setImageName(context.getString(R.string.image_name_icon_offer_white))
                  .setPlaceholderDrawableResourceId(R.drawable.ic_local_offer_white_24dp)
                  .setPlaceholderDrawableTintResourceId(R.color.secondary)
                  .build()
            )
        }

        // where (from)
        if (cartButler.isTableService) {
            // Under table service the from row shows the table id instead of a site, hides the
            // address line and cannot be edited.
            fromDetails.tvTitle.setText(stringsManager.get(R.string.Cart_Order_Details_Table))
            fromDetails.tvBody.setText(cartButler.getTableId())
            fromDetails.tvDescription.setVisibility(View.GONE)
            fromDetails.setClickable(false)
            fromDetails.ivEditPencil.setVisibility(View.INVISIBLE)
        } else {
            val site = cartButler.cartSite
            // Outside table service, a null cart site skips this block, so the from row keeps
            // whatever text and state it already had.
            if (site != null) {
                fromDetails.tvTitle.setText(stringsManager.get(R.string.Cart_Order_Details_From))
                fromDetails.tvBody.setText(site.name)
                fromDetails.tvDescription.setText(addressFormatter.getFullAddress(site, true))
                fromDetails.tvDescription.setVisibility(View.VISIBLE)
                // Site switching is offered only when hasSingleSite() returns false.
                if (settingsButler.hasSingleSite()) {
                    fromDetails.setClickable(false)
                    fromDetails.ivEditPencil.setVisibility(View.INVISIBLE)
                } else {
                    fromDetails.setClickable(true)
                    fromDetails.setOnClickListener(SiteSelectionClickListener(this))
                    fromDetails.ivEditPencil.setVisibility(View.VISIBLE)
                }
            }
        }
        // This call sits outside both branches, so the from icon is requested on every refresh,
        // with or without table service.
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(fromDetails.ivIcon)
              .setImageName(context.getString(R.string.image_name_on_map_icon))
              .setPlaceholderDrawableResourceId(R.drawable.ic_place_white_24dp)
              .setPlaceholderDrawableTintResourceId(R.color.secondary)
              .build()
        )

        // where (to)
        val location = cartButler.getDeliveryLocation()
        // The to row appears only for a delivery cart that also has a delivery location. Otherwise
        // the row and its divider are GONE and taps are disabled.
        if (cartButler.isDelivery() && location != null) {
            toDetails.tvTitle.setText(stringsManager.get(R.string.Cart_Order_Details_To))
            toDetails.tvBody.setText(location.streetAddress)

            val unitNumber = location.unitNumber
            val cityStateAndPostal = addressFormatter.getFormattedCityStateAndPostal(location)

            // For example, unit 4B and city line "Springfield, IL 62701" give "4B" followed by
            // "Springfield, IL 62701" on a second line. A null or empty unit leaves only the city
            // line.
            if (unitNumber != null && unitNumber.isNotEmpty()) {
                val fullAddress = "$unitNumber\n$cityStateAndPostal"
                toDetails.tvDescription.setText(fullAddress)
            } else {
                toDetails.tvDescription.setText(cityStateAndPostal)
            }

            toDetails.tvDescription.setVisibility(View.VISIBLE)

            // The second description is set and shown only when the delivery instructions are
            // non-null and non-empty.
            val instructions = location.deliveryInstructions
            if (instructions != null && instructions.isNotEmpty()) {
                toDetails.tvDescription2.setText(instructions)
                toDetails.tvDescription2.setVisibility(View.VISIBLE)
            }

            // Unlike the other row icons, this one is tinted locally through ThemeTinter instead
            // of being fetched through the image loader.
            toDetails.ivIcon.setImageDrawable(
                colorsManager.getTintedDrawable(
                    R.drawable.ic_directions_car_white_24dp,
                    R.color.secondary
                )
            )
            toDetails.setClickable(true)
            toDetails.setOnClickListener(OrderDetailsAddressClickListener(this))
            toDetails.setVisibility(View.VISIBLE)
            toDivider.setVisibility(View.VISIBLE)
            toDetails.ivEditPencil.setVisibility(View.VISIBLE)
        } else {
            toDetails.setClickable(false)
            toDetails.setVisibility(View.GONE)
            toDivider.setVisibility(View.GONE)
        }

        // when (hidden for third party delivery)
        if (settingsButler.getMobileOrderingType() == 1) {
            // Reached only when getMobileOrderingType() returns 1. Within it, a delivery cart with
            // third-party delivery enabled still hides the when row and its divider.
            if (cartButler.isDelivery() && settingsButler.isThirdPartyDeliveryEnabled()) {
                atDetails.setClickable(false)
                atDetails.setVisibility(View.GONE)
                atDivider.setVisibility(View.GONE)
            } else {
                // promise time
                val promiseTime = Calendar.getInstance()
                // The cart's promise time in epoch milliseconds is copied into a Calendar in the
                // default time zone, so that both formatters below render the same instant. A
                // value of 0, for example, would format as the epoch start in local time.
                promiseTime.setTimeInMillis(cartButler.getCartPromiseTimeMillis())

                atDetails.tvTitle.setText(stringsManager.get(R.string.Cart_Order_Details_At))
                // The body shows the time with a lower-cased marker, and the description shows the
                // order-details form of the same Calendar.
                atDetails.tvBody.setText(
                    timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(
                        promiseTime
                    )
                )
                atDetails.tvDescription.setText(
                    timeFormatter.getFormattedOrderDetailsTime(
                        promiseTime
                    )
                )
                atDetails.tvDescription.setVisibility(View.VISIBLE)
                atDetails.setClickable(true)
                atDetails.setOnClickListener(TimeSelectionClickListener(this))
                // icon
                imageLoader.loadImage(
                    ImageLoadConfig.newBuilder(atDetails.ivIcon)
                      .setImageName(context.getString(R.string.image_name_icon_promise_time))
                      .setPlaceholderDrawableResourceId(R.drawable.ic_schedule_white_24dp)
                      .setPlaceholderDrawableTintResourceId(R.color.secondary)
                      .build()
                )
                // The row, divider and pencil are set to VISIBLE here because an earlier refresh
                // may have set them to GONE through the hiding branches.
                atDetails.setVisibility(View.VISIBLE)
                atDivider.setVisibility(View.VISIBLE)
                atDetails.ivEditPencil.setVisibility(View.VISIBLE)
            }
        } else {
            // Any mobile ordering type other than 1 hides the when row and its divider and
            // disables taps on it.
            atDetails.setClickable(false)
            atDetails.setVisibility(View.GONE)
            atDivider.setVisibility(View.GONE)

        }
    }

    // Declares no members. The widget only stores an instance and hands it back through
    // setDetailsListener and detailsListener.
    interface CartDrawerDetailsListener
}
