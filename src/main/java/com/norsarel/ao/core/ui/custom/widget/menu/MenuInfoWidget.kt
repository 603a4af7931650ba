/*
 * Shows a themed panel that sums up the current order: its order mode, its site, its delivery
 * address and its promised time. Taps on the panel's rows are passed on to a
 * MenuInfoWidgetListener. The constructor takes its collaborators from the Dagger component,
 * inflates and tints the layout, and ties each row's click to one listener callback. Callers must
 * set the listener before any tap. They then call updateForOrderMode whenever the mode or the cart
 * changes, and it re-reads the cart and settings butlers each time. The only state kept is the
 * last order mode and the view references.
 */
package com.norsarel.ao.core.ui.custom.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.menu.MenuInfoDetailsView
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

class MenuInfoWidget : ConstraintLayout {

    /**
     * Each callback fires from one click listener set in the constructor: the order mode row, the
     * time row, the dismiss text, the site row or the delivery address row.
     */
    interface MenuInfoWidgetListener {
        fun onOrderModeSelectorClicked()

        fun onTimeSelectorClicked()

        fun onDismissClicked()

        fun onSiteSelectorClicked()

        fun onDeliveryAddressClicked()
    }

    companion object {
        @JvmStatic
        fun getMenuInfoWidgetListener(widget: MenuInfoWidget): MenuInfoWidgetListener = widget.menuInfoWidgetListener
    }

    /**
     * Stays -1 until updateForOrderMode runs, so getOrderModeString falls to the generic label.
     */
    private var orderMode = -1
    private lateinit var rootView: View
    private lateinit var timeSelectionView: MenuInfoDetailsView
    private lateinit var deliveryAddressView: MenuInfoDetailsView
    private lateinit var siteSelectionView: MenuInfoDetailsView
    private lateinit var orderModeSelectionView: MenuInfoDetailsView
    private lateinit var dismissButton: CustomTextView
    private lateinit var timeSelectionGroup: Group
    private lateinit var deliveryAddressGroup: Group
    private lateinit var siteSelectionGroup: Group
    private lateinit var menuInfoWidgetListener: MenuInfoWidgetListener

    @Inject
    lateinit var timeFormatter: ITimeFormatter

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var cartButler: ICartButler

    @Inject
    lateinit var addressFormatter: IAddressFormatter

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var settingsButler: ISettingsButler

    /**
     * There is only this two-argument constructor, so the widget can be created from layout XML
     * but not in code from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The @Inject fields are filled by hand from the component's providers, so they are set
        // before any view code below reads colorsManager.
        val engageDaggerManager = EngageDaggerManager.getInjector() as DaggerEngageComponent

        addressFormatter = engageDaggerManager.provideAddressFormatterProvider.get()
        cartButler = engageDaggerManager.provideCartButlerProvider.get()
        colorsManager = engageDaggerManager.provideColorsManagerProvider.get()
        settingsButler = engageDaggerManager.provideSettingsButlerProvider.get()
        stringsManager = engageDaggerManager.provideStringsManagerProvider.get()
        timeFormatter = engageDaggerManager.provideTimeFormatterProvider.get()

        // With this widget passed as the root, inflate attaches the layout and returns that root,
        // so rootView is the widget itself.
        rootView = inflate(context, R.layout.widget_menu_info, this)

        timeSelectionView = findViewById(R.id.widget_menu_info_time_selection_view)
        deliveryAddressView = findViewById(R.id.widget_menu_info_delivery_address_view)
        siteSelectionView = findViewById(R.id.widget_menu_info_site_selection_view)
        orderModeSelectionView = findViewById(R.id.widget_menu_info_order_mode_view)
        dismissButton = findViewById(R.id.widget_menu_info_dismiss_tv)
        dismissButton.setTextColor(colorsManager.getThemeColor(R.color.menuInfoPopoverIcons))
        timeSelectionGroup = findViewById(R.id.menu_info_time_selection_group)
        deliveryAddressGroup = findViewById(R.id.menu_info_delivery_address_group)
        siteSelectionGroup = findViewById(R.id.menu_info_site_selection_group)

        rootView.setBackgroundColor(colorsManager.getThemeColor(R.color.menuInfoPopoverBackground))
        orderModeSelectionView.setOnClickListener { menuInfoWidgetListener.onOrderModeSelectorClicked() }
        timeSelectionView.setOnClickListener { menuInfoWidgetListener.onTimeSelectorClicked() }
        dismissButton.setOnClickListener { menuInfoWidgetListener.onDismissClicked() }
        siteSelectionView.setOnClickListener { menuInfoWidgetListener.onSiteSelectorClicked() }
        deliveryAddressView.setOnClickListener { menuInfoWidgetListener.onDeliveryAddressClicked() }
    }

    private fun getOrderModeString(): String {
        // Values are matched exactly. For example, 2 gives the delivery label, while a value such
        // as 3 or the initial -1 gives the generic label.
        return when (orderMode) {
            1 -> stringsManager.get(R.string.Ordering_Order_Mode_Pick_Up)
            2 -> stringsManager.get(R.string.Ordering_Order_Mode_Delivery)
            4 -> stringsManager.get(R.string.Ordering_Order_Mode_Curbside)
            16 -> stringsManager.get(R.string.Ordering_Order_Mode_Dine_In)
            else -> stringsManager.get(R.string.Menu_Info_Bar_Generic_Order_Mode_Label)
        }
    }

    /**
     * Must be called before any row is tapped, because every click handler reads this lateinit
     * field.
     */
    fun setMenuInfoWidgetListener(menuInfoWidgetListener: MenuInfoWidgetListener) {
        this.menuInfoWidgetListener = menuInfoWidgetListener
    }

    fun updateForOrderMode(orderMode: Int) {
        this.orderMode = orderMode
        // The labels are fetched again on each update, so a later call picks up any change in the
        // strings that stringsManager returns.
        dismissButton.text = stringsManager.get(R.string.Menu_Info_Bar_Overlay_Dismiss_Label)
        orderModeSelectionView.tvBody.text = getOrderModeString()
        orderModeSelectionView.tvTitle.text = stringsManager.get(R.string.Cart_Order_Details_How)
        val orderSite = cartButler.cartSite
        // The mode row is editable only when a cart site exists and its supportedObmeVo list has
        // more than one entry. Otherwise the pencil is hidden with INVISIBLE rather than GONE, so
        // it still takes up its space.
        if (orderSite == null || orderSite.supportedObmeVo.size <= 1) {
            orderModeSelectionView.setClickable(false)
            orderModeSelectionView.ivEditPencil.visibility = View.INVISIBLE
        } else {
            orderModeSelectionView.setClickable(true)
            orderModeSelectionView.ivEditPencil.visibility = View.VISIBLE
        }

        val cartSite = cartButler.cartSite

        // When there is no cart site, the site and delivery groups are not touched and keep
        // whatever visibility they had before.
        if (cartSite != null) {
            // A single-site setup hides the site row. Otherwise the row shows the site name, with
            // the full address from addressFormatter below it.
            if (!settingsButler.hasSingleSite()) {
                siteSelectionGroup.visibility = View.VISIBLE
                siteSelectionView.tvDescription.visibility = View.VISIBLE
                siteSelectionView.tvBody.visibility = View.VISIBLE
                siteSelectionView.tvBody.text = cartSite.name
                siteSelectionView.tvDescription.text =
                    addressFormatter.getFullAddress(cartSite, true)
                siteSelectionView.tvTitle.text = stringsManager.get(R.string.Cart_Order_Details_From)
            } else {
                siteSelectionGroup.visibility = View.GONE
            }

            // The same value 2 that getOrderModeString labels as delivery is what makes the
            // delivery address row appear here.
            if (this.orderMode == 2) {
                deliveryAddressGroup.visibility = View.VISIBLE
                deliveryAddressView.tvDescription.visibility = View.VISIBLE
                deliveryAddressView.tvBody.visibility = View.VISIBLE
                // If deliveryLocation is null, the body text is set to null and the row shows an
                // empty body.
                deliveryAddressView.tvBody.text = cartButler.deliveryLocation?.streetAddress
                deliveryAddressView.tvTitle.text = stringsManager.get(R.string.Cart_Order_Details_To)

                val streetAddress2 = cartButler.deliveryLocation?.unitNumber
                val cityStateZipAddress: String =
                    addressFormatter.getFormattedCityStateAndPostal(cartButler.deliveryLocation)

                // A non-empty unit number U, together with a city line C, gives "U\nC" as two
                // lines. A null or empty unit gives only C.
                if (streetAddress2 != null && streetAddress2.isNotEmpty()) {
                    deliveryAddressView.tvDescription.text =
                        "$streetAddress2\n$cityStateZipAddress"
                } else {
                    deliveryAddressView.tvDescription.text =
                        cityStateZipAddress
                }
            } else {
                deliveryAddressGroup.visibility = View.GONE
            }
        }

        // The time selection is shown only for mobile ordering type 1, and not for third-party delivery orders.
        if (settingsButler.mobileOrderingType == 1 &&
            !(cartButler.isDelivery && settingsButler.isThirdPartyDeliveryEnabled)
        ) {
            timeSelectionGroup.visibility = View.VISIBLE
            timeSelectionView.tvTitle.text = stringsManager.get(R.string.Cart_Order_Details_At)
            timeSelectionView.tvDescription.visibility = View.VISIBLE
            // Calendar.getInstance uses the default time zone, so the promise time in millis is
            // shown in device-local time.
            val cal = Calendar.getInstance()
            cal.timeInMillis = cartButler.cartPromiseTimeMillis
            // The same Calendar feeds two formats: a time-only body with a lower-cased marker, and
            // a longer order-details description.
            timeSelectionView.tvBody.text = timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(cal)
            timeSelectionView.tvDescription.text = timeFormatter.getFormattedOrderDetailsTime(cal)
        } else {
            timeSelectionGroup.visibility = View.GONE
        }
    }
}
