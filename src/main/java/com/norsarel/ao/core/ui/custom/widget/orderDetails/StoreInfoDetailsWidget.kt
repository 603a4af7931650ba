/*
 * Fills a store-information panel from a PendingOrder: name, address, phone, today's hours,
 * direction and call actions, and a map pin. The init block injects dependencies, inflates the
 * layout and looks up every view once. setupStoreInfoDetails must run afterwards; it sets the text
 * and decides visibility from settingsButler flags and the order's mode. It also stores click
 * lambdas and starts icon loads. Unless orderMode is 2, it creates the MapView and calls setupMap,
 * which centers the camera and draws a tinted pin once the map is ready.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.cache.ImageLoader
import app.cart.alert.NotificationHolder
import app.di.dialSitePhone
import app.ui.orderdetails.MarkerBitmapTarget
import app.ui.tint.ThemeTinter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.squareup.otto.Bus
import com.unionjoints.engage.R
import javax.inject.Inject

class StoreInfoDetailsWidget @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet
):ConstraintLayout(context,attributeSet){

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var addressFormatter: IAddressFormatter

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var colorsManager : ThemeTinter

    @Inject
    lateinit var siteFormatter: ISiteFormatter

    /**
     * Written only inside the getMapAsync callback, so it stays null until a map has been set up.
     */
    private var latLng: LatLng? = null

    /**
     * Zoom level given to newLatLngZoom when the camera is moved to the site.
     */
    private val mapZoom = 16F

    private val nameText : CustomTextView

    private val addressLine1Text : CustomTextView

    private val addressLine2Text: CustomTextView

    private val phoneNumberText: CustomTextView

    private val storeHoursHeaderText: CustomTextView

    private val storeHoursText: CustomTextView

    private val getDirectionLabelText: CustomTextView

    private val callNowLabelText: CustomTextView

    private val getDirectionIcon : CustomImageView

    private val callNowIcon : CustomImageView
    
    private val phoneDetailsGroup : Group

    private val phoneCallGroup : Group

    private val storeHoursTodayGroup : Group

    private val mapView : MapView

    /**
     * Assigned in setupStoreInfoDetails before the click listeners that call it are installed.
     */
    private lateinit var onGetDirectionsClick: (NoloSite) -> Unit

    private lateinit var onPhoneClick: (NoloSite) -> Unit


    init {

        // Injection runs before inflation; the injected fields are read only in
        // setupStoreInfoDetails and setupMap.
        val daggerInject = EngageDaggerManager.getInjector() as DaggerEngageComponent

        daggerInject.inject(this)

        inflate(context,R.layout.widget_store_info_details,this)

        nameText = findViewById(R.id.view_store_info_details_name_tv)
        addressLine1Text = findViewById(R.id.view_store_info_details_item_site_address_line1_tv)
        addressLine2Text = findViewById(R.id.view_store_info_details_item_site_address_line2_tv)
        phoneNumberText = findViewById(R.id.view_store_info_details_item_site_phone_number_tv)
        storeHoursHeaderText = findViewById(R.id.view_store_info_details_item_store_hours_today_header_tv)
        storeHoursText = findViewById(R.id.view_store_info_details_item_site_hours_today_tv)
        getDirectionLabelText = findViewById(R.id.view_store_info_details_item_get_direction_label_tv)
        callNowLabelText = findViewById(R.id.view_store_info_details_item_call_now_icon_label_tv)
        getDirectionIcon = findViewById(R.id.view_store_info_details_item_get_direction_icon_iv)
        callNowIcon = findViewById(R.id.view_store_info_details_item_call_now_icon_iv)
        val getDirectionLabel: Group = findViewById(R.id.view_store_info_details_item_get_direction_g)
        phoneDetailsGroup = findViewById(R.id.view_store_info_details_phone_details_group)
        phoneCallGroup = findViewById(R.id.view_store_info_details_phone_call_group)
        storeHoursTodayGroup = findViewById(R.id.view_store_info_details_store_hours_today_group)
        mapView = findViewById(R.id.view_store_info_details_map_mv)

    }


    @SuppressLint("StringFormatMatches")
    fun setupStoreInfoDetails(pendingOrder: PendingOrder){

        val site = pendingOrder.site

        nameText.text = site.name

        addressLine1Text.text  = site.addressLine1

        // The second address line comes from the formatter and combines city, state and postal
        // code, not a raw site field.
        addressLine2Text.text = addressFormatter.getFormattedCityStateAndPostal(site)

        phoneNumberText.text = site.phoneNumber
        // Today's hours are hidden if mobileOrderingType is nonzero or orderMode is 2. For
        // example, mobileOrderingType 0 with orderMode 1 fills the header and the hours and shows
        // the group.
        if (settingsButler.mobileOrderingType != 0 || pendingOrder.order.orderMode == 2){
            storeHoursTodayGroup.visibility = View.GONE
        }else{

            storeHoursHeaderText.text = stringsManager.get(R.string.Order_Details_Store_Hours_Today_Header)

            storeHoursText.text = siteFormatter.getTodayStoreHours(site)

            storeHoursTodayGroup.visibility = View.VISIBLE
        }

        // Acts only when the site has a first address line. The directions URI comes from the
        // formatter and opens with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // even when the view's context is not an Activity.
        onGetDirectionsClick = {
            if(it.addressLine1 != null) {
                val gmmIntentUri = addressFormatter.getDirectionsUri(it)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(mapIntent)
            }
        }
        // dialSitePhone returns false when the dial fails. In that case a snackbar notification
        // with the no-phone-app message is posted on the bus.
        onPhoneClick = {
            if (!dialSitePhone(context, it)) {
                val notification = Notification.Builder(R.string.error_no_phone_app)
                        .apply { displayType = Notification.DisplayType.SNACKBAR }
                        .build()
                bus.post(NotificationHolder(notification))
            }
        }

        // Both icons load by image name; until a load succeeds they show a built-in drawable
        // tinted with the secondary color.
        imageLoader.load(ImageLoadConfig.newBuilder(getDirectionIcon)
                .setImageName(context.getString(R.string.image_name_icon_directions))
                .setPlaceholderDrawableResourceId(R.drawable.ic_directions_white_24dp)
                .setPlaceholderDrawableTintResourceId(R.color.secondary)
                .build())

        imageLoader.load(ImageLoadConfig.newBuilder(callNowIcon)
                .setImageName(context.getString(R.string.image_name_icon_phone))
                .setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_24dp)
                .setPlaceholderDrawableTintResourceId(R.color.secondary)
                .build())

        getDirectionLabelText.text = stringsManager.get(R.string.Order_Details_Get_Directions_Label)
        callNowLabelText.text = stringsManager.get(R.string.Order_Details_Call_Now_Label)
        // The icon and its label both call the same handler with this order's site.
        getDirectionIcon.setOnClickListener { onGetDirectionsClick(site) }
        getDirectionLabelText.setOnClickListener {onGetDirectionsClick(site) }
        // The phone number and call button show only when the site has a number and the call
        // button setting is on. In every other case both groups are GONE and no call click
        // listeners are set.
        if(site.hasPhoneNumber()){
            if(settingsButler.callButtonEnabled){
                phoneDetailsGroup.visibility = View.VISIBLE
                phoneCallGroup.visibility = View.VISIBLE
                callNowIcon.setOnClickListener { onPhoneClick(site) }
                callNowLabelText.setOnClickListener { onPhoneClick(site) }
            }else{
                phoneDetailsGroup.visibility = View.GONE
                phoneCallGroup.visibility = View.GONE
            }

        }else{
            phoneDetailsGroup.visibility = View.GONE
            phoneCallGroup.visibility = View.GONE
        }


        // orderMode 2 hides the map entirely. Otherwise onCreate must reach the MapView before
        // getMapAsync in setupMap can supply a map.
        if(pendingOrder.order.orderMode == 2){
            mapView.visibility = View.GONE
        }else{
            mapView.onCreate(null)
            setupMap(pendingOrder.site)
            mapView.visibility = View.VISIBLE
        }

    }

    /**
     * With a null site, the map callback draws nothing.
     */
    private fun setupMap(site: NoloSite?) {
        mapView.let { map ->
            map.isClickable = false
            // The map arrives asynchronously, so the camera and marker work below runs after
            // setupStoreInfoDetails has returned.
            map.getMapAsync { googleMap ->
                site?.let {
                    //save siteLatLon
                    latLng = LatLng(site.latitude,site.longitude)

                    latLng?.let {
                        // point the camera at the site with the set zoom level
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it,mapZoom))
                        val settings = googleMap.uiSettings
                        // Turns off the map toolbar shown over the map.
                        settings.isMapToolbarEnabled = false
                        // draw the pin drawable into a new bitmap
                        context.getDrawable(R.drawable.ic_location_off_black_48dp)?.let { vectorDrawable ->
                            val img: Bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                            // The bitmap matches the drawable's intrinsic size, and the bounds are
                            // set to the canvas size so the drawable fills the whole bitmap. If
                            // getDrawable returns null, no marker is drawn.
                            val canvas = Canvas(img)
                            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)

                            // The theme pin color tints the fallback bitmap and is also passed to
                            // MarkerBitmapTarget.
                            val pinColor : Int = colorsManager.getThemeColor(R.color.deliveryDetailsMapPin)

                            vectorDrawable.setTint(pinColor)
                            vectorDrawable.draw(canvas)
                            // Clearing the map first removes earlier markers before the new one is
                            // added.
                            googleMap.clear()

                            // load the map icon image and hand it to the marker target
                            imageLoader.load(ImageLoadConfig.newBuilder(MarkerBitmapTarget(this@StoreInfoDetailsWidget, pinColor, googleMap, MarkerOptions().apply {
                                // latLng cannot be null here because it was assigned from the site
                                // earlier in this callback. The named map icon loads into a
                                // MarkerBitmapTarget that also holds the map, these options and
                                // the tinted bitmap.
                                position(latLng!!)
                            }, img))
                                    .setImageName(context.getString(R.string.image_name_default_map_icon))
                                    .build())
                        }
                    }
                }
            }
        }
    }
}
