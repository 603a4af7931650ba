/*
 * Shows the address nearest the device and lets a click on it hand that address to a caller.
 * Loading begins in `init`: a progress bar shows while the location butler fetches coordinates.
 * The `Geocoder` then turns them into an address line, and `showAddress` swaps the spinner for the
 * text, highlighted when an address was found and dimmed when none was. Clicks geocode again from
 * the last known coordinates. They need `baseActivity` and `fragment` to be set for the error
 * notice and the permission request.
 */
package com.norsarel.ao.core.ui.custom.widget.location

import android.content.Context
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.di.isLocationEnabled
import app.di.requestLocationPermission
import app.ui.tint.ThemeTinter
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Defines a clickable [ConstraintLayout] View that displays
 * an address that is close to the current user
 */
class CurrentLocationWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Set by the owner before a click can reach the notification or permission paths; otherwise
     * reading them throws.
     */
    lateinit var baseActivity: BaseActivity
    lateinit var fragment: Fragment

    @Inject
    lateinit var locationButler: ILocationButler

    @Inject
    lateinit var colorsManager: ThemeTinter


    private val container: ConstraintLayout
    private val titleView: CustomTextView
    private val addressView: CustomTextView
    private val ivIcon: CustomImageView
    private val progressBar: ProgressBar

    init {
        val di = EngageDaggerManager.getInjector() as DaggerEngageComponent
        di?.inject(this)

        // With a non-null root, `inflate` returns that root, so `container` is this widget and its
        // click listener covers the whole view.
        container = inflate(context, R.layout.widget_current_location, this) as ConstraintLayout
        titleView = this.findViewById(R.id.widget_current_location_title_tv)
        addressView = this.findViewById(R.id.widget_current_location_address_tv)
        ivIcon = this.findViewById(R.id.widget_current_location_icon_iv)
        progressBar = this.findViewById(R.id.widget_current_location_pb)

        loadCurrentAddress()
    }

    /**
     * Each read runs a fresh geocoder lookup on the calling thread. It returns null when the
     * butler has no last coordinates or no address is found.
     */
    val address: Address?
        get() {
            val lastPosition = locationButler.lastKnownCoordinates
            return if (lastPosition != null) {
                findAddress(this, lastPosition)
            } else {
                null
            }
        }

    fun applyHighlightStyle(highlight: Boolean) {

        // The title turns black when highlighted and medium gray otherwise. The icon tint and the
        // address typeface switch alongside it.
        titleView.setTextColor(colorsManager.getThemeColor(if (highlight) R.color.black else R.color.mediumGray))
        val drawable = ivIcon.drawable
        colorsManager.tintDrawableColor(drawable, if (highlight) R.color.secondary else R.color.mediumGray)
        addressView.setTypeface(addressView.typeface, if (highlight) Typeface.NORMAL else Typeface.ITALIC)
    }

    fun loadCurrentAddress() {

        progressBar.visibility = View.VISIBLE
        addressView.visibility = View.INVISIBLE

        // When location is disabled, no lookup runs, and the widget shows its current text dimmed.
        if (isLocationEnabled(context)) {

            locationButler.getLocation(object : ILocationButler.LocationCallback {
                override fun onLocationFound(latLng: LatLng?) {
                    if (latLng != null) {
                        val address = findAddress(this@CurrentLocationWidget, latLng)
                        if (address != null) {

                            val addressLine = address.getAddressLine(0)
                            if (addressLine != null) {
                                showAddress(addressLine)
                                postInvalidate()
                                return
                            }
                        }
                    }
                    showAddressFallback(this@CurrentLocationWidget)
                }
            })
        } else {
            showAddress(null)
        }
    }

    /**
     * Method to show the user's current address
     * If the provided `address` is null, the address text is left unchanged and shown unhighlighted
     */
    private fun showAddress(address: String?) {

        // Both outcomes hide the spinner and reveal the address view.
        progressBar.visibility = View.GONE
        addressView.visibility = View.VISIBLE

        if (address != null) {
            addressView.text = address
            applyHighlightStyle(true)
        } else {
            applyHighlightStyle(false)
        }
    }

    /**
     * Method to specify the on click listener for the widget
     *
     * @param onClick address callback for location-click
     */
    fun setOnClick(onClick: (Address) -> Unit) {

        container.setOnClickListener {
            val context = context
            // Location is checked at click time, since it may have been switched off after
            // loading.
            if (isLocationEnabled(context)) {

                val address = address
                if (address != null) {
                    onClick(address)
                } else {
                    // A geocoding miss shows an error notification with a confirm button, not the
                    // callback.
                    baseActivity.showNotification(Notification.Builder(R.string.Error_Delivery_Address_Message)
                            .apply { confirmStringResource = R.string.Error_Delivery_Address_Confirm }
                            .build(), false, false)
                }

            } else {
                // With location disabled, the click asks for permission instead.
                requestLocationPermission(baseActivity, fragment)
            }
        }
    }

    companion object {

        /**
         * Looks up the address for the given coordinates.
         *
         * @return the first address found, or null
         */
        private fun findAddress(widget: CurrentLocationWidget, latLng: LatLng, resultsLimit: Int = 1): Address? {

            val location = latLng

            var address: Address? = null
            try {

                val geocoder = Geocoder(widget.context, Locale.getDefault())

                // With the default `resultsLimit` of 1, this yields the single match, or null when
                // the list is empty or null.
                address = geocoder.getFromLocation(location.latitude, location.longitude, resultsLimit)?.firstOrNull()

            } catch (e: IOException) { }

            // An `IOException` from the geocoder leaves `address` null, so callers get the same
            // result as for no match.
            return address
        }


        /**
         * Method to show the widget without an address
         */
        private fun showAddressFallback(widget: CurrentLocationWidget, message: String? = null) {
            // Ends with the spinner hidden and the address text shown dimmed, unchanged.
            widget.showAddress(null)
        }

    }
}
